/*
 * Checked IOException for JSON reading and writing errors, carrying a message, a cause or both.
 */
package com.privinia.android.sizetool.plugins.json.stream;

import java.io.IOException;

/**
 * Json读写时的IO异常
 */
public final class JsonIOException
  extends IOException
{
  private static final long serialVersionUID = 1L;
  
  public JsonIOException(String message)
  {
    super(message);
  }
  
  public JsonIOException(String message, Throwable cause)
  {
    super(message);
    initCause(cause);
  }
  
  public JsonIOException(Throwable cause)
  {
    // The message stays null here and only the cause is recorded.
    this.initCause(cause);
  }
}
