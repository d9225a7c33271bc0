package com.caldeto.mobile.app;

import android.app.Activity;
import android.app.Application;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序：当前登录用户与打开的Activity列表
 */
public class POSApplication extends Application {
	private static POSApplication instance;
	private User info;
	private List<Activity> activities = new ArrayList<Activity>();

	public static POSApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LibUtils.initContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public User getInfo() {
		return info;
	}

	public void setInfo(User info) {
		this.info = info;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有Activity
	 * @param exit 是否同时退出程序
	 */
	public void exitActivity(boolean exit) {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		if (exit) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
