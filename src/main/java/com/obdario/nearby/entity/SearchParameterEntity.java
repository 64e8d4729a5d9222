/*
 * Describes one search or profile-editing criterion row: its key, title, picker type, choices and
 * current value, plus two nested types for listing choices and holding picks. The row layout comes
 * from getItemType, which returns viewType (2 unless setViewType changes it). The type field picks
 * among the TYPE_SEEK to TYPE_HOMETOWN codes. Range values are one string with low and high bounds
 * joined by a pipe, as in the HEIGHT and AGE defaults. Choices arrive through setOptions, and the
 * user's picks collect in the list that getSelectOption returns.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：全局搜索、编辑资料实体
 */
public class SearchParameterEntity extends BaseBean implements MultiItemEntity {

	public SearchParameterEntity() {
	}

	/**
	 * String codes that also use "1", as TYPE_SINGLE does, so a value must be read against the set
	 * it came from.
	 */
	public interface Type{

		String TYPE_SAMPLE = "1";
		String TYPE_SEARCH = "2";
	}

	/**
	 * Range entries use the low|high form, so HEIGHT spans 150 to 200 and AGE spans 18 to 80. The
	 * other entries all hold the same 不限 text as OptionsEntity.DEFAULT_NAME.
	 */
	public interface SampleDefaultValue{

		String HEIGHT = "150|200";
		String AGE = "18|80";

		/**
		 * 职业
		 */
		String JOB = "不限";
		/**
		 * 收入
		 */
		String INCOME = "不限";
		/**
		 * 星座
		 */
		String CONSTELLATION = "不限";
		/**
		 * 学历
		 */
		String EDUCATION = "不限";
		/**
		 * 毕业院校
		 */
		String UNIVERSITY = "不限";
	}


	/**
	 * 性别
	 */
	public static final String KEY_GENDER = "gender";
	/**
	 * 身高
	 */
	public static final String KEY_HEIGHT = "height";
	/**
	 * 年龄
	 */
	public static final String KEY_AGE = "age";
	/**
	 * 位置
	 */
	public static final String KEY_LOCATION = "location";
	/**
	 * 家乡
	 */
	public static final String KEY_HOMETOWN = "hometown";

	/**
	 * 身材
	 */
	public static final String KEY_SHAPE = "shape";
	/**
	 * 星座
	 */
	public static final String KEY_CONSTELLATION = "constellation";


	/**
	 * 学历
	 */
	public static final String KEY_EDUCATION = "education";
	/**
	 * 学校
	 */
	public static final String KEY_SCHOOL = "school";
	/**
	 * 职业
	 */
	public static final String KEY_JOB = "job";
	/**
	 * 收入
	 */
	public static final String KEY_INCOME = "income";

	/**
	 * 住房状况
	 */
	public static final String KEY_HOUSE = "house";
	/**
	 * 车子情况
	 */
	public static final String KEY_CAR = "car";
	/**
	 * Key for the avatar status criterion, kept apart from KEY_AVATAR_VERIFY below.
	 */
	public static final String KEY_AVATARSTATUS = "avatarstatus";

	/**
	 * 照片审核状态
	 */
	public static final String KEY_AVATAR_VERIFY = "avatar_verify";



	/**
	 * Values for the level field, which starts at LEVEL_NORMAL.
	 */
	public static final int LEVEL_NORMAL = 0;
	public static final int LEVEL_NOBILITY = 1;

	/**
	 * Codes for the type field, which starts as TYPE_SINGLE; they are strings, so compare them
	 * with equals rather than ==.
	 */
	public static final String TYPE_SEEK = "0";
	public static final String TYPE_SINGLE = "1";
	public static final String TYPE_MULTIPLE = "2";
	public static final String TYPE_EDITOR = "3";
	public static final String TYPE_AREA = "4";
	public static final String TYPE_AGE = "5";
	public static final String TYPE_HOMETOWN = "6";

	private static final long serialVersionUID = -1623562328528779949L;

	/**
	 * Row layout code returned by getItemType; it starts at 2 and changes only through
	 * setViewType.
	 */
	private int viewType = 2;
	/**
	 * 搜索条件类型
	 */
	private String type = SearchParameterEntity.TYPE_SINGLE;
	/**
	 * 等级：LEVEL_NORMAL 或 LEVEL_NOBILITY
	 */
	private int level = LEVEL_NORMAL;
	private String is_auto;
	/**
	 * 搜索参数key，供程序内部刷选使用
	 */
	private String key;
	/**
	 * 搜索参数title
	 */
	private String title;
	/**
	 * 搜索参数name
	 */
	private String name;
	/**
	 * 搜索参数值得区间
	 */
	private String section;
	/**
	 * 单位
	 */
	private String unit;
	/**
	 * 选择样式
	 */
	private String style;
	/**
	 * 验证标识
	 */
	private String verify;
	/**
	 * 列表选项
	 */
	private List<OptionsEntity> options;
	/**
	 * 选项选择的数据
	 */
	private List<OptionsSelectEntity> selectOption;
	/**
	 * 选项热门或者其他
	 */
	private String hotOrOther;
	/**
	 * Held apart from name and value; only their own getter and setter touch them, so nothing here
	 * copies one into the other.
	 */
	private String nameDefault;
	private String valueDefault;
	/**
	 * 默认值 为滚轴：以|分割
	 */
	private String value;

	/**
	 * Backs getHintString and setHintString, whose names differ from this field's.
	 */
	private String default_text;

	public String getHintString() {
		return default_text;
	}

	public void setHintString(String default_text) {
		this.default_text = default_text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIs_auto() {
		return is_auto;
	}

	public void setIs_auto(String is_auto) {
		this.is_auto = is_auto;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getItemType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public List<OptionsEntity> getOptions() {
		return options;
	}

	public void setOptions(List<OptionsEntity> options) {
		this.options = options;
	}

	/**
	 * Creates an empty list on the first call when none is set, so callers can add picks straight
	 * into the returned list without a null check. After setSelectOption(null), the next call
	 * creates a fresh empty list.
	 */
	public List<OptionsSelectEntity> getSelectOption() {
		if (selectOption == null) {
			selectOption = new ArrayList<>();
		}
		return selectOption;
	}

	public void setSelectOption(List<OptionsSelectEntity> selectOption) {
		this.selectOption = selectOption;
	}

	public String getHotOrOther() {
		return hotOrOther;
	}

	public void setHotOrOther(String hotOrOther) {
		this.hotOrOther = hotOrOther;
	}

	public String getNameDefault() {
		return nameDefault;
	}

	public void setNameDefault(String nameDefault) {
		this.nameDefault = nameDefault;
	}

	public String getValueDefault() {
		return valueDefault;
	}

	public void setValueDefault(String valueDefault) {
		this.valueDefault = valueDefault;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * One selectable choice: the picker shows name through getPickerViewText, and value is the
	 * string to submit.
	 */
	public static class OptionsEntity implements IPickerViewData, Serializable, MultiItemEntity {

		/**
		 * 不限
		 */
		public static final String DEFAULT_NAME = "不限"; // 不限
		/**
		 * Same low|high form as SampleDefaultValue.HEIGHT and AGE: 150 to 200, and 18 to 80.
		 */
		public static final String DEFAULT_HEIGHT = "150|200"; // 默认筛选身高

		public static final String DEFAULT_AGE = "18|80"; // 默认筛选年龄

		private static final long serialVersionUID = 8308523907398898451L;

		/**
		 * 选项名称
		 */
		private String name;

		/**
		 * 选项创建服务器返回的需要提交的值
		 */
		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String getPickerViewText() {
			return name;
		}


		/**
		 * Always 0, so every option uses one row layout.
		 */
		@Override
		public int getItemType() {
			return 0;
		}
	}

	//选项选择的数据
	public static class OptionsSelectEntity implements Serializable, MultiItemEntity {

		private static final long serialVersionUID = 8308523907398898451L;

		/**
		 * 选项名称
		 */
		private String name;

		/**
		 * 选项创建服务器返回的需要提交的值
		 */
		private String value;

		public OptionsSelectEntity() {
		}

		/**
		 * Builds a pick from a chosen option's name and value, the same pair an OptionsEntity
		 * holds.
		 */
		public OptionsSelectEntity(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Always 0, as in OptionsEntity.
		 */
		@Override
		public int getItemType() {
			return 0;
		}
	}

}
