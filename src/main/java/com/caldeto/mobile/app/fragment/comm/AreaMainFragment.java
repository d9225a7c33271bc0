package com.caldeto.mobile.app.fragment.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.caldeto.mobile.app.R;
import com.caldeto.mobile.app.adapter.GridViewAreaAdapter;
import com.caldeto.mobile.app.adapter.GridViewCityAdapter;
import com.caldeto.mobile.app.adapter.GridViewProvinceAdapter;
import com.caldeto.mobile.app.fragment.base.BaseFragment;
import com.caldeto.mylib.business.AreaBusiness;
import com.caldeto.mylib.common.JsonUtils;
import com.caldeto.mylib.db.AreaDB;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择地区：热门城市或省份 → 城市 → 区县，结果 area_key
 * 参数 isHot 显示热门城市（首页），pid 省份id，cid 城市id，title 标题
 */
public class AreaMainFragment extends BaseFragment {

	private boolean isHot;
	private String pid;
	private String cid;
	private List<City> hotCitys;
	private List<Province> provinces;
	private List<City> citys;
	private List<Area> areas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isHot = getArguments().getBoolean("isHot");
		pid = getArguments().getString("pid");
		cid = getArguments().getString("cid");
		initAreaData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_area_main, null);
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(isHot ? "选择地区" : getArguments().getString("title"));
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 首页关闭，其他返回上一级
				if (isHot) {
					getActivity().finish();
				} else {
					baseActivity.clearTop();
				}
			}
		});
		if (isHot) {
			rootView.findViewById(R.id.llHot).setVisibility(View.VISIBLE);
			hotCitys = AreaBusiness.queryHotCitys();
			GridView gvHot = (GridView) rootView.findViewById(R.id.gvHot);
			gvHot.setAdapter(new GridViewCityAdapter(getActivity(), hotCitys, true));
			gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					City city = hotCitys.get(position);
					next(null, city.getId(), city.getName());
				}
			});
		}
		TextView tvList = (TextView) rootView.findViewById(R.id.tvList);
		GridView gvList = (GridView) rootView.findViewById(R.id.gvList);
		if (cid != null) {
			tvList.setText("选择区县");
			areas = AreaBusiness.queryAreaList(pid, cid);
			gvList.setAdapter(new GridViewAreaAdapter(getActivity(), areas, false));
		} else if (pid != null) {
			tvList.setText("选择城市");
			citys = AreaBusiness.queryCityList(pid);
			gvList.setAdapter(new GridViewCityAdapter(getActivity(), citys, false));
		} else {
			tvList.setText("选择省份");
			provinces = AreaBusiness.queryProvinceList();
			gvList.setAdapter(new GridViewProvinceAdapter(getActivity(), provinces));
		}
		gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (cid != null) {
					// 选中区县，返回结果
					Intent intent = getActivity().getIntent();
					intent.putExtra("area_key", areas.get(position));
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				} else if (pid != null) {
					next(pid, citys.get(position).getId(), citys.get(position).getName());
				} else {
					next(provinces.get(position).getId(), null, provinces.get(position).getName());
				}
			}
		});
		return rootView;
	}

	/**
	 * 进入下一级
	 */
	private void next(String pid, String cid, String title) {
		AreaMainFragment fm = new AreaMainFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putString("cid", cid);
		bundle.putString("title", title);
		fm.setArguments(bundle);
		baseActivity.onReplaceFm(fm, "AreaMainFragment", true);
	}

	/**
	 * 首次使用时把随应用发布的地区数据（res/raw/areas.json）写入本地表
	 */
	private void initAreaData() {
		if (AreaBusiness.queryProvinceList().size() > 0) {
			return;
		}
		List<Province> provinceList = new ArrayList<Province>();
		List<City> cityList = new ArrayList<City>();
		List<Area> areaList = new ArrayList<Area>();
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.areas), "UTF-8");
		JSONArray array = JsonUtils.parseJsonArray(scanner.useDelimiter("\\A").next());
		scanner.close();
		for (int i = 0; i < array.length(); i++) {
			JSONObject p = array.optJSONObject(i);
			Province province = new Province();
			province.setId(p.optString("code"));
			province.setName(p.optString("name"));
			provinceList.add(province);
			JSONArray cityArray = p.optJSONArray("cities");
			for (int j = 0; j < cityArray.length(); j++) {
				JSONObject c = cityArray.optJSONObject(j);
				City city = new City();
				city.setId(c.optString("code"));
				city.setPid(province.getId());
				city.setName(c.optString("name"));
				city.setRemarkname(c.optString("name"));
				city.setIshot(c.optInt("hot"));
				cityList.add(city);
				JSONArray areaArray = c.optJSONArray("areas");
				for (int k = 0; k < areaArray.length(); k++) {
					JSONObject a = areaArray.optJSONObject(k);
					Area area = new Area();
					area.setPid(province.getId());
					area.setCid(city.getId());
					area.setCode(a.optString("code"));
					area.setName(a.optString("name"));
					area.setPname(province.getName());
					area.setCname(city.getName());
					areaList.add(area);
				}
			}
		}
		AreaDB.saveProvince(provinceList);
		AreaDB.saveCity(cityList);
		AreaDB.saveArea(areaList);
	}
}
