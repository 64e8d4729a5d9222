/*
 * Lets the user pick a region in up to three levels (country, province, city) parsed from the
 * bundled citys.xml asset. Each level is a new instance of this same activity, started with a
 * "level" extra and with the chosen country and province passed as serializable extras. onCreate
 * reads the level, parses the asset and adds one LocationItem row per entry through addRegionItem.
 * Each row's click handler either opens the next level or returns result code 2 carrying
 * "province" and "city" extras. onActivityResult forwards a code-2 result to this activity's
 * caller and closes this level.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.model.entity.Country;
import com.obdario.model.entity.Province;
import com.obdario.network.api.XmlTagReader;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.LocationItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p/>
 * <p>
 * 用于获取地区信息
 * </p>
 * 
 */
public class SetAreaActivity extends BaseActivity implements View.OnClickListener {

	Button leftButton;
	Button rightButton;
	/**
	 * Container that receives one row per listed entry, in list order.
	 */
	private LinearLayout regionList;
	/**
	 * Full tree parsed from citys.xml; onCreate reloads it for every level.
	 */
	private ArrayList<Country> countries;
	/**
	 * Country from the "region" extra, or the first parsed country when that extra is absent.
	 */
	private Country selectedCountry;
	/**
	 * Province from the "province" extra; only level 2 reads it.
	 */
	private Province selectedProvince;
	//本界面级别
	private int level = 0;
	/**
	 * City names of selectedProvince; stays empty unless level is 2 and both selections are
	 * present.
	 */
	private ArrayList<String> cityNames = new ArrayList<String>();
	//当前界面省列表
	private ArrayList<Province> provinces = new ArrayList<Province>();
	
	/**
	 * 获取国家、省、市列表.
	 * 事件类型：2 为开始标签，3 为结束标签，4 为文本
	 */
	private ArrayList<Country> loadCountries() throws IOException {
		// Result list; it is returned empty when the asset cannot be opened.
		ArrayList<Country> countriesArray = new ArrayList<Country>();
		InputStream is = null;
		try {
			is = this.getAssets().open("citys.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (is != null) {
			try {
			XmlTagReader xmlReader = new XmlTagReader(is);

			// Outer scan: each "country" start tag begins a country, and the end tag "countrys"
			// stops parsing.
			while (true) {
				xmlReader.next();
				// 找country标签
				if (xmlReader.getEventType() == 2
						&& xmlReader.getName().equals("country")) {
					Country country = new Country();
					country.setCountry(xmlReader.getAttribute("name"));
					ArrayList<Province> provinceArray = new ArrayList<Province>();

					// 找province标签
					while (true) {
						xmlReader.next();
						String p = xmlReader.getName();
						// Events without a tag name, such as text, are skipped while looking for
						// province tags.
						if (p == null) {
							continue;
						}

						if (xmlReader.getEventType() == 2
								&& p.equals("province")) {
							Province province = new Province();
							province.setProvince(xmlReader.getAttribute("name"));
							ArrayList<String> cityArray = new ArrayList<String>();

							// 找city标签
							while (true) {
								xmlReader.next();
								String c = null;
								c = xmlReader.getName();
								if (c == null) {
									continue;
								}
								// 加入cityArray中
								if (xmlReader.getEventType() == 2
										&& c.equals("city")) {
									// t is "city", so the loop below reads up to the matching end
									// tag and joins every text event (type 4) in between; for
									// <city>Foo</city> this gives "Foo".
									String t = xmlReader.getName();
									StringBuffer cityBuf = new StringBuffer("");
									int eventType = xmlReader.next();
									while (!t.equals(xmlReader.getName())) {
										if (eventType == 4) {
											cityBuf.append(xmlReader.getText());
										}
										eventType = xmlReader.next();
									}
									String cityName = cityBuf.toString();
									if (cityName != null) {
										// A province gets a third level as soon as it holds one
										// city tag; provinces without any keep the default flag.
										province.setThreeLevelEnable(true);
										cityArray.add(cityName);
									}
								} else if (c.equals("province")) {
									break;
								}
							}
							// 设置cityArray
							province.setCityArray(cityArray);
							provinceArray.add(province);
						} 
						// 为country设置provinceArray
						else if (xmlReader.getEventType() == 3
								&& p.equals("country")) {
							// The country gets its provinces only when its end tag arrives, so a
							// country missing that tag is not added.
							country.setProvinceArray(provinceArray);
							countriesArray.add(country);
							break;
						}
					}
				} else if (xmlReader.getEventType() == 3
						&& xmlReader.getName().equals("countrys")) {
					break;
				}
			}
			} finally {
				// Closes the asset stream even when parsing throws; the IOException then reaches
				// onCreate.
				is.close();
			}
		}
		return countriesArray;
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Looks up the title bar buttons and the list container; both buttons are handled by onClick.
	 */
	public void init() {
		this.leftButton = (Button) findViewById(R.id.button_left);
		this.rightButton = (Button) findViewById(R.id.button_right);
		TextView titleTextView = (TextView) findViewById(R.id.tv_title_center);
		regionList = (LinearLayout) findViewById(R.id.region_list);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Code 2 is the region-chosen result of a deeper level; the same Intent is passed on to
		// this level's caller.
		if(arg1 == 2){
			this.setResult(2,arg2);
		}
		super.onActivityResult(arg0, arg1, arg2);
		// Finishes for every result code, so a child that returns without a choice also closes
		// this level.
		finish();
	}

	@Override
	public void onClick(View v) {
		// The back button finishes without setting a result; the confirm button sets code 1 with
		// an Intent that has no extras.
		switch (v.getId()) {
		// 点击返回关闭当前界面
		case R.id.button_left:
			finish();
			break;
		// 点击确定返回UserBaseInfoActivity界面
		case R.id.button_right:
			Intent i = new Intent(SetAreaActivity.this,
					UserBaseInfoActivity.class);
			SetAreaActivity.this.setResult(1, i);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_area_layout);
		init();
		// 界面加载时获取传入的数据
		Intent intent = this.getIntent();
		// Defaults to level 1 (the province list) when no "level" extra is given.
		level = intent.getIntExtra("level", 1);
		selectedCountry = (Country) intent.getSerializableExtra("region");
		selectedProvince = (Province) intent.getSerializableExtra("province");
		try {
			// The asset is parsed before the switch so that a missing "region" extra can fall back
			// to the first country.
			countries = loadCountries();
			if (selectedCountry == null) {
				selectedCountry = countries.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Level 0 parses the asset a second time; levels 1 and 2 take their lists from the passed
		// selections.
		switch (level) {
		case 0:
			try {
				countries = loadCountries();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			if(selectedCountry!=null){
				provinces = selectedCountry.getProvinceArray();
			}
			break;
		case 2:
			// Without a "province" extra, cityNames stays empty and the level 2 screen lists
			// nothing.
			if(selectedCountry!=null && selectedProvince!=null){
				cityNames = selectedProvince.getCityArray();
			}
			break;
		}
		// One row per entry at the current level; levels outside 0-2 add no rows.
		switch (level) {
		case 0:
			for (int i = 0; i < countries.size(); i++) {
				addRegionItem(level,i,null,null);
			}
			break;
		case 1:
			for(int i = 0; i < provinces.size(); i++)
				addRegionItem(level,i,provinces.get(i).getProvince(),provinces.get(i));
			break;
		case 2:
			for(int i = 0; i < cityNames.size(); i++)
				addRegionItem(level,i,cityNames.get(i),null);
			break;
		}
	}


	
	/**
	 * Builds one row and its click handler; the level parameter shadows the field and is the value
	 * the handler uses.
	 */
	private void addRegionItem(int level,final int index, final String name,final Province province) {
		final LocationItem areaItem = new LocationItem(this);
		areaItem.setGravity(Gravity.CENTER);
		Country country=null;
		switch (level) {
		case 0:
			// At level 0 the row text comes from countries, and the name argument is ignored.
			country=countries.get(index);
			areaItem.locationText.setText(country.getCountry());
			break;
		case 1:
			// At level 1 province must be non-null; a province without cities hides the arrow
			// because it has no next level.
			if(province.isThreeLevelEnable()==false){
				areaItem.jumperIcon.setVisibility(View.INVISIBLE);
			}
			areaItem.locationText.setText(name);
			break;
		case 2:
			areaItem.jumperIcon.setVisibility(View.INVISIBLE);//市级没有下一级
			areaItem.locationText.setText(name);
			break;
		}
		regionList.addView(areaItem);
		areaItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(SetAreaActivity.this, SetAreaActivity.class);
				switch (level) {
				case 0:
					i.putExtra("level", 1);
					// Stores the tapped country and opens level 1, started without asking for a
					// result.
					selectedCountry = countries.get(index);
					i.putExtra("region", selectedCountry);
					startMyActivity(i);
					break;
				case 1:
					if(province!=null){
						if(province.isThreeLevelEnable()==true){//省级可继续向下选择
							i.putExtra("level", 2);
							i.putExtra("region", selectedCountry);
							// The row index matches the province list, because level 1 rows were
							// built from selectedCountry.getProvinceArray() in order.
							i.putExtra("province", (Serializable) selectedCountry.getProvinceArray().get(index));
							// Request code 2; the child's code-2 result comes back through
							// onActivityResult.
							SetAreaActivity.this.startMyActivityForResult(i, 2);
						}else{//直辖市、全国
							// A province without cities returns at once, with the country name as
							// "province" and the province name as "city".
							i = new Intent(SetAreaActivity.this, UserBaseInfoActivity.class);
							i.putExtra("province", selectedCountry.getCountry());//省级
							i.putExtra("city", province.getProvince());//市级
							SetAreaActivity.this.setResult(2, i);
							finish();
						}
					}
					break;
				case 2:
				    // Level 2 returns the province name and the tapped city name with result code
				    // 2.
				    i = new Intent(SetAreaActivity.this, UserBaseInfoActivity.class);
					i.putExtra("province", selectedProvince.getProvince());
					i.putExtra("city", name);
					SetAreaActivity.this.setResult(2, i);
					finish();
					break;
				}
			}
		});
	}
}
