/*
 * Wraps a DbManager database handle with per-user records: user rows, one measurement row (length,
 * width, girth) and a JSON-encoded quick-lookup shoe list. The current user id is never passed in.
 * It is read from preferences, keyed by the stored sex, so the measurement and shoe-list calls act
 * on whichever user matches that sex. The DbManager sits in a static field that each constructor
 * replaces, so the most recently built instance decides the database settings all callers share.
 */
package com.privinia.android.sizetool.util;

import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.bean.LazyShoesJsonBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.bean.db.DBLazyBean;
import com.privinia.android.sizetool.bean.db.DBUserBean;
import com.privinia.android.sizetool.plugins.db.DbManager;
import com.privinia.android.sizetool.plugins.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理类，对 DbManager 的进一步封装
 */
public class DataManager {
	private static DbManager dbManager;
	private static DataManager instance;
	private static boolean debugMode = false; // 是否开启调试模式
	private static int dbVersion = 1; // 数据库版本号
	private DbManager.DbUpgradeListener upgradeListener = null;

	public DataManager() {
		initDb();
	}

	public DataManager(DbManager.DbUpgradeListener upgradeListener) {
		this.upgradeListener = upgradeListener;
		initDb();
	}

	/**
	 * Lazily builds the shared instance with the no-listener constructor. Instances made directly
	 * through a constructor are not stored here.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	private void initDb() {
		if (upgradeListener != null) {
			dbManager = DbManager.create(MainApplication.getAppContext(), "dbname",
					debugMode, dbVersion, upgradeListener);
		} else {
			dbManager = DbManager.create(MainApplication.getAppContext(), "dbname",
					debugMode);
		}

	}

	/**
	 * 初次登陆 新建用户
	 * 
	 * @param sex
	 */
	public DBUserBean createUser(String sex) {
		DBUserBean user = new DBUserBean();
		// The new id is the current row count plus one, so two existing users give id 3.
		user.setId(dbManager.findAll(DBUserBean.class).size() + 1);
		if (sex == null || sex.equals("")) {
			sex = "1";
		}
		user.setSex(sex);
		user.setUname("");
		user.setMeasure_way(0);
		try {
			dbManager.save(user);
		} catch (Exception e) {
			// Callers receive null when saving throws and must check the result.
			user = null;
		}
		return user;
	}
	public List<DBUserBean> getAllUsers(){
		return dbManager.findAll(DBUserBean.class);
	}
	/**
	 * 根据用户ID获得用户信息
	 * 
	 * @param userid
	 */
	public DBUserBean getUser(int userid) {
		return dbManager.findById(userid, DBUserBean.class);
	}

	/**
	 * 根据用户ID更新用户信息 无则新建，有则修改
	 * 
	 * @param userid
	 */
	public void updateUser(int userid, String sex, String uname,
			int measure_way) {
		// Empty arguments keep the stored value: null or "" text, or a negative measure_way. A
		// call that sets only a new name therefore leaves sex and measuring method untouched.
		DBUserBean user = dbManager.findById(userid, DBUserBean.class);
		DBUserBean model = new DBUserBean();
		if (user != null) {
			model.setId(userid);
			if (sex == null || sex.equals("")) {
				model.setSex(user.getSex());
			} else {
				model.setSex(sex);
			}
			if (uname == null || uname.equals("")) {
				model.setUname(user.getUname());
			} else {
				model.setUname(uname);
			}
			if (measure_way < 0) {
				model.setMeasure_way(user.getMeasure_way());
			} else {
				model.setMeasure_way(measure_way);
			}

			// 更新
			dbManager.updateByWhere(model, "id=" + userid);
		} else {// 无则新建
			// With no existing row the arguments are saved as given, so null texts or a negative
			// measure_way are stored without defaults.
			model.setId(userid);
			model.setSex(sex);
			model.setUname(uname);
			model.setMeasure_way(measure_way);
			dbManager.save(model);
		}
	}

	/**
	 * 保存当前用户的长度、宽度、围度信息
	 * 
	 * @param length
	 * @param width
	 * @param round
	 */
	public void saveAccurate(float length, float width, float round) {
		DBAccurateBean accurate = new DBAccurateBean();
		DBAccurateBean model = null;
		try {
			// Only the first row for the current uid is used. An empty result makes get(0) throw,
			// which is caught and leaves model null.
			model = dbManager.findAllByWhere(DBAccurateBean.class, "uid='"
					+ getCurrentUid() + "'").get(0);
		} catch (IndexOutOfBoundsException e) {
		}

		if (model != null) {
			model.setLength(length);
			model.setWidth(width);
			model.setRound(round);
			dbManager.update(model);
		} else {
			accurate.setLength(length);
			accurate.setWidth(width);
			accurate.setRound(round);
			accurate.setUid(getCurrentUid());
			dbManager.save(accurate);
		}
	}

	/**
	 * 获得当前用户的长度、宽度、围度信息
	 * 
	 * @return
	 */
	public DBAccurateBean getAccurate() {
		DBAccurateBean model = null;
		try {
			model = dbManager.findAllByWhere(DBAccurateBean.class, "uid='"
					+ getCurrentUid() + "'").get(0);
		} catch (IndexOutOfBoundsException e) {
		}
		if (model == null) {
			// When no row is stored, an unsaved bean of zeros is returned instead of null.
			model = new DBAccurateBean(0, 0, 0);
		}
		return model;
	}

	/**
	 * 保存懒人速查记录
	 * @param shoes
	 */
	public void saveLazyShoes(List<LazyShoesBean> shoes) {
		JsonUtils jsonUtils = new JsonUtils();
		String json = "";
		try {
			// A null list or a serialisation failure stores the empty string.
			json = shoes == null ? "" : jsonUtils.toJson(shoes);
		} catch (Exception e) {
		}
		DBLazyBean model = null;
		try {
			model = dbManager.findAllByWhere(DBLazyBean.class, "uid='"
					+ getCurrentUid() + "'").get(0);
		} catch (IndexOutOfBoundsException e) {
		}
		DBLazyBean obj = new DBLazyBean();
		if (model != null) {
			model.setJson(json);
			dbManager.update(model);
		} else {
			obj.setUid(getCurrentUid());
			obj.setJson(json);
			dbManager.save(obj);
		}
	}
	/**
	 * 获得懒人速查记录，不足3条时返回3条默认记录
	 * @return
	 */
	public List<LazyShoesBean> getLazyShoes() {
		String json = "";
		DBLazyBean model = null;
		try {
			model = dbManager.findAllByWhere(DBLazyBean.class, "uid='"
					+ getCurrentUid() + "'").get(0);
		} catch (IndexOutOfBoundsException e) {
		}
		List<LazyShoesBean> shoes = null;
		if (model != null) {
			json = model.getJson();
		}
		JsonUtils jsonUtils = new JsonUtils();
		try {
			// The token keeps the generic element type, so the JSON array decodes into
			// LazyShoesBean objects. A null result, a parse failure or any list shorter than three
			// is replaced by three fresh beans for the current sex. A stored list of two entries
			// is discarded, not padded.
			shoes = (List<LazyShoesBean>) jsonUtils.fromJson(json, new ShoesListToken().getType());
			if(shoes == null || shoes.size() < 3){
				shoes = new ArrayList<LazyShoesBean>();
				for(int i = 0 ; i < 3; i++){
					shoes.add(new LazyShoesBean(PrefsHelper.getUserSex()));
				}
			}
		} catch (Exception e) {
			shoes = new ArrayList<LazyShoesBean>();
			for(int i = 0 ; i < 3; i++){
				shoes.add(new LazyShoesBean(PrefsHelper.getUserSex()));
			}
		}
		
		return shoes;
	}
	/**
	 * 获得懒人速查json
	 * @return
	 */
	public String getLazyShoesJson(){
		List<LazyShoesBean> temp = getLazyShoes();
		List<LazyShoesJsonBean> shoes = new ArrayList<LazyShoesJsonBean>();
		if(temp != null && temp.size() > 0){
			for(int i = 0; i < temp.size(); i++){
				LazyShoesJsonBean bean = new LazyShoesJsonBean();
				// Entries whose brand is exactly the empty string are dropped. A null brand passes
				// this check and is copied.
				if(!"".equals(temp.get(i).getBrand())){
					bean.setBrand(temp.get(i).getBrand());
					bean.setSize(temp.get(i).getSize());
					bean.setSize_type(temp.get(i).getSize_type());
					bean.setGroup(temp.get(i).getGroup());
					bean.setWidth_size(temp.get(i).getWidth_size());
					shoes.add(bean);
				}
			}
		}
		JsonUtils jsonUtils = new JsonUtils();
		String json = "";
		try {
			json = shoes == null ? "" : jsonUtils.toJson(shoes);
		} catch (Exception e) {
		}
		return json;
	}
	/**
	 * 获得当前登录用户的ID
	 * @return
	 */
	private int getCurrentUid(){
		// Sex "1" reads the man_userid preference and any other value reads woman_userid; either
		// falls back to -1 when unset. getUserSex first stores "1" if the sex is empty.
		return "1".equals(PrefsHelper.getUserSex())?PrefsHelper.getValueIntDefault("man_userid", -1):PrefsHelper.getValueIntDefault("woman_userid", -1);
	}

	/**
	 * 获得当前登录用户的测量方式，-1无数据
	 * 
	 * @return
	 */
	public int getMeasureWay() {
		int flag = -1;
		// An unset id preference (-1) normally finds no row, which also yields -1.
		DBUserBean model = getUser(getCurrentUid());
		if (model != null) {
			flag = model.getMeasure_way();
		}
		return flag;
	}
}
