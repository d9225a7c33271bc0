package com.caldeto.mobile.app.business.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caldeto.mobile.app.POSApplication;
import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.PersonPosition;
import com.caldeto.mylib.entity.User;
import com.caldeto.mylib.utils.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * <p>
 * gps定位后台操作
 * </p>
 * 
 */
public class Gps {

	/** gps定位时间间隔 60000ms*/
	private static final int I_SCANSPAN = 60 * 1000;
	private Context context = null;
    

    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocClient;

    /**
     * 定位请求回调接口
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    
    /** 存贮人员位置信息 */
    protected List<PersonPosition> ppList = new ArrayList<PersonPosition>();

	/** 人员姓名 */
    private String name;
	/** 人员工号 */
    private String account;
	/** 合理跳变数据，正常大于150不进行坐标保存操作，因为明显经纬度不正确*/
    private static final int MAX_REASONABLE_SPEED  =  150;
	/** 判断合理跳变数据 */
    private boolean mSpeedSanityCheck = true;
	/** 最后一次上传坐标保存数据库的时间*/
	private String saveTime = "";
	/** 当前时间 */
	private String curTime = "";
    /** 最后一次上传坐标的x值*/
    private static String lastPointX = "114.067799";
    /** 最后一次上传坐标的y值*/
    private static String lastPointY = "22.546321";
    
	public Gps()
	{
		context = POSApplication.getInstance().getApplicationContext();
		//定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        //初始化LocationClientOption
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);                    // 打开gps        
        option.setCoorType("gcj02");                // 设置坐标类型
        option.setScanSpan(I_SCANSPAN);
        mLocClient.setLocOption(option);
        mLocClient.start();
	}

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
        	try{
	            if (location == null)
	            {                            
	            	return;
	            }
	            filterLocation(location);
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * 关闭位置服务
     */
	public void stopLocClient() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	/**
	 * 定位逻辑判断
	 * 
	 * @param location 定位数据
	 */
    public void filterLocation(BDLocation location)
    {    	
    	curTime = DateUtil.stringForDate(new Date());
    	
		boolean useful = ! mSpeedSanityCheck || !(location.getSpeed() > MAX_REASONABLE_SPEED);
		if (useful)
		{
			String strx = String.valueOf(location.getLongitude());
    		String stry = String.valueOf(location.getLatitude());
    		
    		//校验经纬度范围
    		String strMatchs = "^(11[0-5])(\\.[0-9]{1,6})?$";
			Pattern p1 = Pattern.compile(strMatchs);
			Matcher m1 = p1.matcher(String.valueOf(strx));
			if (!m1.matches()) return; 
			strMatchs = "^(2[0-9]|(3[0-9]))(\\.[0-9]{1,6})?$";
			Pattern p2 = Pattern.compile(strMatchs);
			Matcher m2 = p2.matcher(String.valueOf(stry));
			if (!m2.matches()) return;
			
			// 坐标与最后一次上传位置相近，且距最后一次保存不足14分钟则不保存
			// （从未保存过则不比较；小数位不足的补0再比较）
			if (!StringUtils.isEmpty(saveTime) && (lastPointX + "000000").substring(0, 6).equals((strx + "000000").substring(0, 6))
					&& (lastPointY + "00000").substring(0, 5).equals((stry + "00000").substring(0, 5)))
			{
				if (StringUtils.isEmpty(curTime) || StringUtils.isEmpty(saveTime)) return;
				long cur = DateUtil.dateLong(curTime, "yyyy-MM-dd HH:mm:ss");
				long save = DateUtil.dateLong(saveTime, "yyyy-MM-dd HH:mm:ss");
				long differ = (cur - save)/1000/60;
				if (differ < 14) return;
			}
			lastPointX = strx;
			lastPointY = stry;
			if (StringUtils.isEmpty(account))
			{
				User user = POSApplication.getInstance().getInfo();
				if (user == null) return;
				name = user.getName();
				account = user.getAccount();
			}
			
			PersonPosition pp = new PersonPosition();
			pp.setId(UUIDGenerator.getUUID());
			pp.setName(name);
			pp.setAccount(account);
			pp.setLctime(curTime);
			pp.setLctype("gcj02");
			pp.setLcx(strx);
			pp.setLcy(stry);
			pp.setItemp(0);
			if (savePersonPosition(pp)) 
			{
				saveTime = curTime;
			}
			SystemParams.lastPointX = strx;
			SystemParams.lastPointY = stry;
		}
    }	
    
	/**
	 * 定位上传数据保存数据库
	 * 
	 * @param pp 定位实体
     * @return result 是否数据已成功保持至数据库
     */
	public boolean savePersonPosition(PersonPosition pp)
	{
		return LibUtils.getSQLiteDatabase().insert(pp);
	}
	
}
