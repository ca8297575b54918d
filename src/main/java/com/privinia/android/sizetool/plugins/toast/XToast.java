/*
 * Builds custom toast windows and shows them one at a time. Each XToast inflates its own layout
 * and collects text, colours, position, animation, duration and an optional action button through
 * chained setters. show() then fixes the window parameters and hands the toast to the ToastManager
 * singleton. The manager keeps a FIFO queue whose head is the toast on screen: it adds that head
 * to the WindowManager, posts a delayed message that dismisses it, and shows the next head after
 * every removal. The two shared listeners find their toast through view tags.
 */
package com.privinia.android.sizetool.plugins.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;

import java.util.LinkedList;

/**
 * Description: XToast
 */
public class XToast {
    private LinearLayout rootLayout;
    private TextView messageView;
    private Button actionButton;
    private View contentView;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Display time in milliseconds. 0 means unset and becomes DURATION_SHORT in
     * prepareLayoutParams, while DURATION_INDEFINITE means no timed dismissal is scheduled.
     */
    private int duration;
    /**
     * When true, enqueue drops every waiting toast and takes the current head off screen before
     * adding this one.
     */
    private boolean priority;
    /**
     * Read only in prepareLayoutParams and only when an action button exists. It decides whether
     * the outside-touch listener is attached.
     */
    private boolean clickToDismiss;
    /**
     * Both listeners are shared by every toast and keep no state. Each finds its toast through the
     * tag of the view it is attached to.
     */
    private static View.OnTouchListener touchListener = new ToastTouchListener();
    private static View.OnClickListener clickListener = new ToastClickListener();

    /**
     * Anchor Flags
     */
    public static class AnchorFlags {
        /**
         * Bit values meant to be ORed together. setAnchor recognises only the exact combinations
         * in its switch, and any other value leaves the offsets as passed.
         */
        public static final int LEFT   = 0x01;
        public static final int TOP    = 0x02;
        public static final int RIGHT  = 0x04;
        public static final int BOTTOM = 0x08;
        public static final int CENTER = 0x10;
    }

    /**
     * View Resources Id
     */
    public static class ResIds {
        public static final int LAYOUT_BUTTON = 2131558658;

        /**
         * Platform animation styles for setAnimations. ANIM_TOAST is the one prepareLayoutParams
         * fills in when none was set.
         */
        public static final int ANIM_FADE     = android.R.style.Animation_Translucent;
        public static final int ANIM_TOAST    = android.R.style.Animation_Toast;
        public static final int ANIM_ZOOM     = android.R.style.Animation_Dialog;
        public static final int ANIM_SLIDE    = android.R.style.Animation_InputMethod;
    }

    /**
     * Duration
     */
    public static class Duration {
        public static final int DURATION_SHORT  = 2000;
        public static final int DURATION_LONG   = 4000;
        /**
         * Being negative, this is never used as a delay. addToWindow and showHead compare against
         * it by equality.
         */
        public static final int DURATION_INDEFINITE = -1;
    }

    /**
     * Callback use for actionButton click
     */
    public interface Callback {
        /**
         * Called from ToastClickListener with the toast whose button was pressed. The toast is not
         * dismissed as part of this call.
         */
        void onClick(XToast toast);
    }

    /**
     * Creates an standard toast
     *
     * @param context Context
     * @param message message
     * @return XToast
     */
    public static XToast create(Context context, CharSequence message) {
        // A null context is rejected up front. An empty message leaves the text view blank with
        // the layout's own colour, while a non-empty one also gets R.color.toast_text.
        if (context != null) {
            if (!TextUtils.isEmpty(message)) {
                return new XToast(context).setText(message)
                        .setTextColor(context.getResources().getColor(R.color.toast_text));
            } else {
                return new XToast(context);
            }
        } else {
            throw new IllegalArgumentException("Context is null");
        }
    }

    /**
     * Cancel all showing toasts.
     */
    public static void cancelAll() {
        // Empties the queue and takes the former head off screen. No next toast is shown, because
        // the queue is now empty.
        ToastManager.getInstance().clearAndDismiss();
    }

    /**
     * Cancel current toast.
     */
    public static void cancel() {
        // Takes the head off screen and then shows the next queued toast, if there is one.
        ToastManager.getInstance().dismissHead();
    }

    private XToast(Context context) {
        this.context = context;
        // Views, window manager and layout params are created here, so every setter can be used
        // right after create().
        initViews();
    }

    private void initViews() {
        // Inflated without a parent. If this returns null, the other view fields stay null and
        // addToWindow later skips adding the window.
        contentView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        if (contentView != null) {
            rootLayout = (LinearLayout) contentView.findViewById(R.id.xtoast_root_layout);
            messageView = (TextView) contentView.findViewById(R.id.xtoast_text);

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
        }
    }

    /**
     * Called from show() just before enqueueing. It fills defaults only where nothing was set, and
     * it picks width and touch flags from whether setAction created a button, so an action added
     * after show() is not reflected in them.
     */
    private void prepareLayoutParams() {
        if (duration == 0) {
            duration = Duration.DURATION_SHORT;
        }

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // flags is assigned rather than ORed, so each call starts again from FLAG_NOT_FOCUSABLE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type =  WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // The bottom-centre default applies only while gravity and both offsets are still zero, so
        // setGravity(0, 0, 0) also ends up bottom-centre.
        if (layoutParams.gravity == 0 && layoutParams.x == 0 && layoutParams.y == 0) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        if (layoutParams.windowAnimations == 0) {
            layoutParams.windowAnimations = ResIds.ANIM_TOAST;
        }

        // Without a button, the toast wraps its content and lets touches pass through. With one,
        // it spans the width, accepts touches and receives the outside events that
        // ToastTouchListener handles.
        if (actionButton ==  null) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            // set text view
            if (TextUtils.isEmpty(messageView.getText())) {
                // A toast with a button but no text hides the message and the splitter, leaving
                // only the button.
                messageView.setVisibility(View.GONE);
                contentView.findViewById(R.id.xtoast_splitter).setVisibility(View.GONE);
            }

            //set touch listener if necessary
            if (clickToDismiss) {
                // The content view carries this toast as its tag for ToastTouchListener. This is
                // separate from the Object[] tag that the button carries.
                contentView.setTag(this);
                contentView.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        // Enqueueing shows the toast at once if the queue was empty or the toast has priority.
        // Otherwise it waits behind the current head.
        prepareLayoutParams();
        ToastManager.getInstance().enqueue(this);
    }

    /**
     * Close the view if it's showing
     */
    public void dismiss() {
        // Removes the toast from wherever it is in the queue, takes it off screen if it is shown,
        // and then shows the new head.
        ToastManager.getInstance().dismissToast(this);
    }

    public boolean isShowing() {
        // isShown is true only while the view hangs in a window with itself and every ancestor
        // visible. The manager relies on this to avoid adding a view twice or removing one that
        // was never added.
        return (contentView != null && contentView.isShown());
    }

    /**
     * Set the text to be displayed in this view
     *
     * @param message Set the message String
     * @return Toast itself
     */
    public XToast setText(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public XToast setTextColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    public XToast setTextSize(int size) {
        // TextView.setTextSize(float) treats the value as scaled pixels.
        messageView.setTextSize(size);
        return this;
    }

    public XToast setBackgroundResource(int backgroundId) {
        rootLayout.setBackgroundResource(backgroundId);
        return this;
    }

    public XToast setBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * Set how long to show the view for.
     *
     * @param duration
     *        the duration in milliseconds, e.g. {@link Duration#DURATION_SHORT},
     *        {@link Duration#DURATION_LONG} or {@link Duration#DURATION_INDEFINITE}
     * @return Toast
     */
    public XToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * set animations style, use {@link ResIds#ANIM_TOAST}
     *
     * @param animStyleResId the animation style
     * @return Toast itself
     */
    public XToast setAnimations(int animStyleResId) {
        // This takes effect because prepareLayoutParams fills in ANIM_TOAST only while this value
        // is still 0.
        layoutParams.windowAnimations = animStyleResId;
        return this;
    }

    /**
     * Set the location at which the notification should appear on the screen.
     *
     * @param gravity use gravity
     * @param xOffset
     *            The x-position of the location at which the notification
     *            should appear relative to the 'gravity'
     * @param yOffset
     *            The y-position of the location at which the notification
     *            should appear * relative to the 'gravity'
     * @return This Toast object
     */
    public XToast setGravity(int gravity, int xOffset, int yOffset) {
        // Any non-zero gravity or offset here stops prepareLayoutParams from substituting its
        // bottom-centre default.
        layoutParams.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
        return this;
    }

    /**
     * set the position based on anchor view
     *
     * @param anchorView The view contains the position where toast will show
     * @param anchorFlags {@link XToast.AnchorFlags}
     * @param xOffset
     *            The x-position of the location at which the notification
     *            should appear relative to the 'gravity'
     * @param yOffset
     *            The y-position of the location at which the notification
     *            should appear * relative to the 'gravity'
     * @return XToast itself
     */
    public XToast setAnchor(View anchorView, int anchorFlags, int xOffset, int yOffset) {
        // The offsets become absolute screen coordinates: the anchor's on-screen position plus the
        // chosen corner, edge or midpoint. They are then paired with TOP|LEFT gravity, so the
        // toast's top-left corner lands there. Example: an anchor at (100, 300) sized 200 by 50,
        // with BOTTOM|CENTER and offsets (0, 10), gives x = 100 + 100 = 200 and y = 300 + 50 + 10
        // = 360.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        switch (anchorFlags) {
            case AnchorFlags.LEFT | AnchorFlags.TOP:
                xOffset += location[0];
                yOffset += location[1];
                break;
            // LEFT alone and TOP alone use the anchor's top-left corner, the same as LEFT|TOP.
            case AnchorFlags.LEFT:
            case AnchorFlags.TOP:
                xOffset += location[0];
                yOffset += location[1];
                break;
            case AnchorFlags.TOP | AnchorFlags.RIGHT:
                xOffset += location[0] + anchorView.getWidth();
                yOffset += location[1];
                break;
            case AnchorFlags.LEFT | AnchorFlags.BOTTOM:
                xOffset += location[0];
                yOffset += location[1] + anchorView.getHeight();
                break;
            case AnchorFlags.BOTTOM | AnchorFlags.RIGHT:
                xOffset += location[0] + anchorView.getWidth();
                yOffset += location[1] + anchorView.getHeight();
                break;
            case AnchorFlags.RIGHT:
                xOffset += location[0] + anchorView.getWidth();
                yOffset += location[1];
                break;
            case AnchorFlags.BOTTOM:
                xOffset += location[0];
                yOffset += location[1] + anchorView.getHeight();
                break;
            // Integer division rounds down, so an anchor 201 pixels wide adds 100.
            case AnchorFlags.CENTER:
                xOffset += location[0] + anchorView.getWidth() / 2;
                yOffset += location[1] + anchorView.getHeight() / 2;
                break;
            case AnchorFlags.TOP | AnchorFlags.CENTER:
                xOffset += location[0] + anchorView.getWidth() / 2;
                yOffset += location[1];
                break;
            case AnchorFlags.BOTTOM | AnchorFlags.CENTER:
                xOffset += location[0] + anchorView.getWidth() / 2;
                yOffset += location[1] + anchorView.getHeight();
                break;
            case AnchorFlags.LEFT | AnchorFlags.CENTER:
                xOffset += location[0];
                yOffset += location[1] + anchorView.getHeight() / 2;
                break;
            case AnchorFlags.RIGHT | AnchorFlags.CENTER:
                xOffset += location[0] + anchorView.getWidth();
                yOffset += location[1] + anchorView.getHeight() / 2;
                break;
            // Unlisted values such as LEFT|RIGHT add nothing, so the offsets are then measured
            // from the screen's top-left.
            default:
                break;
        }
        return setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
    }

    /**
     * Set, if a this is a priority toast, if true, it will clear
     * current toast immediately and show this toast
     *
     * @param priority set the toast a priority toast
     * @return XToast itself
     */
    public XToast setPriority(boolean priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Set custom action button.
     *
     * @param actionText actionText may null
     * @param actionIcon actionIcon may null
     * @param clickToDismiss dismiss the toast on a touch outside of it
     * @return XToast itself
     */
    public XToast setAction(CharSequence actionText, Drawable actionIcon,
            Callback callback, boolean clickToDismiss) {
        // Nothing is added unless text or an icon is given and the layout was inflated.
        if ((actionText != null || actionIcon != null) && contentView != null) {
            ((ViewStub)contentView.findViewById(R.id.xtoast_viewstub)).inflate();

            actionButton = (Button) contentView.findViewById(R.id.xtoast_button);
            if (actionButton != null) {
                // clickToDismiss is stored only when the button exists, so prepareLayoutParams
                // never attaches the outside-touch listener to a toast without one.
                this.clickToDismiss = clickToDismiss;

                if (actionText != null) {
                    actionButton.setText(actionText);
                    actionButton.setTextColor(context.getResources().getColor(R.color.toast_text));
                    // getDimension already returns pixels, which is why the unit is
                    // COMPLEX_UNIT_PX.
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.toast_button_text));
                }

                if (actionIcon != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is given its
                    // intrinsic size and placed at the button's left.
                    actionIcon.setBounds(0, 0, actionIcon.getIntrinsicWidth(),
                            actionIcon.getIntrinsicHeight());
                    actionButton.setCompoundDrawables(actionIcon, null, null, null);
                }

                // Set callback listener
                Object[] tag = new Object[] { callback, this };
                // The callback may be null, in which case ToastClickListener ignores the click.
                actionButton.setTag(tag);
                actionButton.setOnClickListener(clickListener);
            }
        }
        return this;
    }

    /**
     * Set custom action button.
     */
    public XToast setAction(CharSequence actionText, Drawable actionIcon, Callback callback) {
        return setAction(actionText, actionIcon, callback, false);
    }

    /**
     * Set custom action button.
     */
    public XToast setActionIcon(CharSequence actionText, int actionIconResId,
            Callback callback, boolean clickToDismiss) {
        // Resources.getDrawable throws Resources.NotFoundException for an unknown id before
        // setAction is reached.
        Drawable drawable = context.getResources().getDrawable(actionIconResId);
        return setAction(actionText, drawable, callback, clickToDismiss);
    }

    /**
     * Set custom action button.
     */
    public XToast setActionIcon(CharSequence actionText, int actionIconResId, Callback callback) {
        Drawable drawable = context.getResources().getDrawable(actionIconResId);
        return setAction(actionText, drawable, callback, false);
    }

    /**
     * Toast manager
     */
    static class ToastManager extends Handler {
        /**
         * Created lazily in getInstance. The no-argument Handler constructor binds the manager to
         * the Looper of the thread making that first call, and timed dismissals run on that
         * thread.
         */
        private static ToastManager instance;
        /**
         * The head is the toast that should be on screen. List operations synchronize on the
         * queue, but window changes happen outside that lock.
         */
        private final LinkedList<XToast> queue = new LinkedList<XToast>();

        private ToastManager() {}

        static ToastManager getInstance() {
            if (instance == null) {
                synchronized (ToastManager.class) {
                    if (instance == null) {
                        instance = new ToastManager();
                    }
                }
            }
            return instance;
        }

        /**
         * A priority toast replaces the whole queue: waiting toasts are dropped without being
         * shown, and the previous head is taken off screen. In both branches showHead runs
         * afterwards, and it does nothing if the head is already visible.
         */
        private void enqueue(XToast toast) {
            if (toast != null) {

                if (toast.priority) {
                    XToast last;
                    synchronized (queue) {
                        last = queue.peek();
                        queue.clear();
                        queue.add(toast);
                    }
                    if (last != null) {
                        removeFromWindow(last);
                    }
                } else {
                    synchronized (queue) {
                        queue.add(toast);
                    }
                }
            }
            showHead();
        }

        /**
         * Also reached from handleMessage when a timer fires, and from ToastTouchListener. The
         * toast may be anywhere in the queue or already gone, and remove then changes nothing.
         */
        final void dismissToast(XToast toast) {
            if (toast != null) {
                synchronized (queue) {
                    queue.remove(toast);
                }
                removeFromWindow(toast);
            }
            showHead();
        }

        /**
         * poll reads and removes the head in one step. On an empty queue only showHead runs, and
         * it finds nothing.
         */
        private void dismissHead() {
            XToast toast;
            synchronized (queue) {
                toast = queue.poll();
            }

            if (toast != null) {
                removeFromWindow(toast);
            }
            showHead();
        }

        /**
         * showHead is not called afterwards, because the queue has just been emptied.
         */
        private void clearAndDismiss() {
            XToast toast = null;
            synchronized (queue) {
                toast = queue.peek();
                queue.clear();
            }
            if (toast != null) {
                removeFromWindow(toast);
            }
        }

        /**
         * A head with DURATION_INDEFINITE is removed from the queue before it is added to the
         * window. It therefore gets no timer and stays on screen until dismissToast is called for
         * it, and the next showHead call works on the following toast.
         */
        private void showHead() {
            XToast toast;
            synchronized (queue) {
                toast = queue.peek();
            }

            if (toast != null) {
                if (toast.duration == Duration.DURATION_INDEFINITE) {
                    synchronized (queue) {
                        queue.remove(toast);
                    }
                }
                // Because showHead follows every change, this check keeps an already visible head
                // from being added a second time.
                if (!toast.isShowing()) {
                    addToWindow(toast);
                }
            }
        }

        private void addToWindow(XToast toast) {
            if (toast != null) {
                WindowManager windowManager = toast.windowManager;
                WindowManager.LayoutParams lp = toast.layoutParams;
                View contentView = toast.contentView;

                if (windowManager != null && lp != null && contentView != null) {
                    windowManager.addView(contentView, lp);
                    if (toast.duration != Duration.DURATION_INDEFINITE) {
                        // The message carries the toast so handleMessage can dismiss it. Delay is
                        // duration plus 200 ms, e.g. 2000 gives 2200. removeFromWindow drops it
                        // when the toast is taken down earlier.
                        Message message = Message.obtain(this, 0, toast);
                        if (message != null) {
                            sendMessageDelayed(message, toast.duration + 200);
                        }
                    }
                }
            }
        }

        private void removeFromWindow(XToast toast) {
            if (toast != null) {
                // Only this toast's pending timeout is dropped, because the match is on both what
                // 0 and the toast object. A toast taken down early is therefore not dismissed
                // again by a stale message.
                removeMessages(0, toast);
                WindowManager windowManager = toast.windowManager;
                View contentView = toast.contentView;
                // The isShowing check stops removeView from being called for a toast that was
                // queued but never added.
                if (windowManager != null && contentView != null && toast.isShowing()) {
                    windowManager.removeView(contentView);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The timer's message carries its toast, and dismissToast takes that toast down and
            // brings up the next one.
            if (msg.obj != null) {
                dismissToast((XToast) msg.obj);
            }
        }
    }
}
