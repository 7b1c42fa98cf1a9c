/*
 * Keeps one shared list of car filter tags and tells registered listeners whenever that list
 * changes. Tags fall into three groups by their value: "mb" for master tags, "p" for the price
 * tag, and every other value. Mutators add or remove tags and then call notifyChange. notifyChange
 * rebuilds a request map from the list through getMap and hands each listener the full list and
 * each group. Condition strings become tags by matching them against an option tree parsed once
 * from configuration, and price pairs are built by setTag.
 */
package com.quavirio.carcenter.utils.manager;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectTagManager {
	/**
	 * Created lazily by getInstance on the first call and then reused; release empties the
	 * instance but does not drop it.
	 */
	private static SelectTagManager mInstance;
	private List<CarTag>mTags=new ArrayList<>();
	/**
	 * Cache for the map built by getMap. It is cleared and refilled on every call, so all callers
	 * share this one instance.
	 */
	private Map<String,String>mResMap=new HashMap<>();
	private List<OnTagChangeListener>mListeners=new ArrayList<>();
	/**
	 * Option tree parsed from configuration when the instance is built. addCarTagByCondition marks
	 * matching entries selected on these objects, and reset does not clear those flags.
	 */
	private List<SelectCar>mOriginData=JSON.parseArray(ConfigManager.getInstance().getConfig(8), SelectCar.class);
	private SelectTagManager(){}
	public static SelectTagManager getInstance() {
		if (mInstance==null) {
			mInstance=new SelectTagManager();
		}
		return mInstance;
	}
	
	/**
	 * Clears tags and the map, then notifies listeners with empty lists; release does the same but
	 * drops the listeners without notifying them.
	 */
	public void reset() {
		mTags.clear();
		mResMap.clear();
		notifyChange();
	}
	
	public void release(){
		mTags.clear();
		mResMap.clear();
		mListeners.clear();
	}
	
	public void addListener(OnTagChangeListener listener){
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	public void releaseListener(OnTagChangeListener listener){
		if (!Judge.isEmpty(mListeners)&&!Judge.isEmpty(listener)&&mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}
	
	public void releaseTag(CarTag carTag){
		mTags.remove(carTag);
		notifyChange();
	}
	
	public void releasePriceTag(){
		CarTag mPriceTag = null;
		// If several tags carry "p", the last one in list order is the one removed.
		for (CarTag carTag : mTags) {
			if (carTag.getValue().equals("p")) {
				mPriceTag=carTag;
			}
		}
		if (mPriceTag!=null&&!Judge.isEmpty(mTags)&&mTags.contains(mPriceTag)) {
			mTags.remove(mPriceTag);
			notifyChange();
		}
	}
	
	/**
	 * 判断价格标签是否存在
	 */
	public boolean containPriceTag(){
		CarTag mPriceTag = null;
		for (CarTag carTag : mTags) {
			if (carTag.getValue().equals("p")) {
				mPriceTag=carTag;
			}
		}
		return !Judge.isEmpty(mPriceTag);
	}
	
	public void releaseAllMaterTag(){
		List<CarTag>mTempTags=new ArrayList<>();
		for (CarTag carTag : mTags) {
			if (carTag.getValue().equals("mb")) {
				mTempTags.add(carTag);
			}
		}
		if (!Judge.isEmpty(mTempTags)&&!Judge.isEmpty(mTags)&&mTags.containsAll(mTempTags)) {
			mTags.removeAll(mTempTags);
			notifyChange();
		}
	}
	
	public void releaseAllOtherTag(){
		List<CarTag>mTempTags=new ArrayList<>();
		for (CarTag carTag : mTags) {
			// Everything that is neither a master tag nor a price tag counts as other.
			if (!carTag.getValue().equals("mb")&&!carTag.getValue().equals("p")) {
				mTempTags.add(carTag);
			}
		}
		if (!Judge.isEmpty(mTempTags)&&!Judge.isEmpty(mTags)&&mTags.containsAll(mTempTags)) {
			mTags.removeAll(mTempTags);
			notifyChange();
		}
	}
	
	public void changeMasterTags(List<CarTag>carTags){
		// Existing master tags are removed first, which itself notifies listeners when any were
		// present. The new list is then appended, and is skipped only when every tag in it is
		// still present.
		releaseAllMaterTag();
		if (!Judge.isEmpty(carTags)&&!mTags.containsAll(carTags)) {
			mTags.addAll(carTags);
			notifyChange();
		}
	}
	
	public void addCarTag(CarTag carTag){
		if (!mTags.contains(carTag)) {
			mTags.add(carTag);
			notifyChange();
		}
	}
	
	public void addCarTagByCondition(String mCondition){
		// Input is "&"-joined pairs such as "p=10-20&x=3". Any pair starting with "p=" is parsed
		// as a price "min-max". A price without "-" or with non-digits is skipped.
		String[] conditions = mCondition.split("&");
		List<CarTag>tempTag=new ArrayList<>();
		for (String condition : conditions) {
			if (condition.startsWith("p=")) {
				String[] prices = condition.replace("p=", "").split("-");
				if (prices.length == 2 && prices[0].matches("\\d+") && prices[1].matches("\\d+")) {
					// For "p=10-20" this yields a tag named "10-20万" with id "10-20", min 10 and
					// max 20.
					tempTag.add(setTag(Integer.parseInt(prices[0]), Integer.parseInt(prices[1])));
				}
			}else{
				for (SelectCar sc : mOriginData) {
					if (!Judge.isEmpty(sc.getOptions())) {
						for (SelectCar.OptionsBean so : sc.getOptions()) {
							if (!Judge.isEmpty(so.getSubItems())) {
								for (SelectCar.OptionsBean.SubItemsBean sb : so.getSubItems()) {
									// An option matches when the condition equals its value, then
									// "=", then its id, so value "x" with id "3" matches "x=3".
									// Every match anywhere in the tree is marked selected and
									// becomes a tag.
									if (condition.equals(sb.getValue()+"="+sb.getId())) {
										sb.setSelect(true);
										CarTag tag=new CarTag();
										tag.setName(sb.getName());
										tag.setId(sb.getId());
										tag.setValue(sb.getValue());
										tag.setParentName(so.getName());
										tag.setUiType(0);
										tempTag.add(tag);
									}
								}
							}else{
								if (condition.equals(so.getValue()+"="+so.getId())) {
									so.setSelect(true);
									CarTag tag=new CarTag();
									tag.setName(so.getName());
									tag.setId(so.getId());
									tag.setValue(so.getValue());
									tag.setUiType(0);
									tempTag.add(tag);
								}
							}
							
						}
					}
				}
			}
		}
		// Duplicates are dropped through a HashSet, which uses CarTag's equals and hashCode; this
		// also discards the input order.
		Set<CarTag> set=new HashSet<>();
		set.addAll(tempTag);
		tempTag.clear();
		tempTag.addAll(set);
		for (CarTag carTag : tempTag) {
			if (!mTags.contains(carTag)) {
				// A new price tag replaces any current one and goes to index 0, which is where
				// getPriceTag reads it.
				if (carTag.getValue().equals("p")) {
					releasePriceTag();
					mTags.add(0,carTag);
				}else{
					mTags.add(carTag);
				}
			}
		}
		// Listeners are notified even when no tag was added.
		notifyChange();
	}
	public void addMasterTag(Master master){
		CarTag carTag=new CarTag();
		carTag.setName(master.getName());
		carTag.setValue("mb");
		carTag.setId(master.getId()+"");
		addCarTag(carTag);
		// addCarTag already notifies when the tag is new, so listeners hear twice in that case and
		// once when the tag was already present.
		notifyChange();
	}
	
	/**
	 * Maps a price range to a "p" tag, choosing by its bounds. Start <= 0 with end > 100 gives the
	 * unlimited tag with id "0-9999". Start <= 0 alone gives "0-end", end > 100 alone gives
	 * "start-9999" with max 120, and any other range gives "start-end". For example, (0, 30)
	 * yields id "0-30", min 0 and max 30. Each call also logs a statistics event with the label as
	 * its "Price" value.
	 */
	private CarTag setTag(int start,int end){
		String sname = null;
		CarTag carTag=null;
		if (start<=0&&end>100) {
			HashMap<String, String> map=new HashMap<>();
			map.put("Price", "不限");
			sname="价格不限";
			XEvent.onEvent(AutoApplication.getContext(), "SelectCar_ResultButton_Clicked", map);
			carTag=new CarTag();
			carTag.setName(sname);
			carTag.setId("0-9999");
			carTag.setValue("p");
			carTag.setMinPrice(0);
			carTag.setMaxPrice(120);
			carTag.setUiType(1);
		}
		else if (start<=0&&end<=100) {
			HashMap<String, String> map=new HashMap<>();
			map.put("Price", end+"万以下");
			sname=end+"万以下";
			XEvent.onEvent(AutoApplication.getContext(), "SelectCar_ResultButton_Clicked", map);
			carTag=new CarTag();
			carTag.setName(sname);
			carTag.setId("0-"+end);
			carTag.setMinPrice(0);
			carTag.setMaxPrice(end);
			carTag.setValue("p");
			carTag.setUiType(1);
		}else if (start>0&&end>100) {
			HashMap<String, String> map=new HashMap<>();
			map.put("Price", start+"万以上");
			sname=start+"万以上";
			XEvent.onEvent(AutoApplication.getContext(), "SelectCar_ResultButton_Clicked", map);
			carTag=new CarTag();
			carTag.setName(sname);
			carTag.setId(start+"-9999");
			carTag.setValue("p");
			carTag.setMinPrice(start);
			carTag.setMaxPrice(120);
			carTag.setUiType(1);
		}else{
			HashMap<String, String> map=new HashMap<>();
			map.put("Price", start+"-"+end+"万");
			sname=start+"-"+end+"万";
			XEvent.onEvent(AutoApplication.getContext(), "SelectCar_ResultButton_Clicked", map);
			carTag=new CarTag();
			carTag.setName(sname);
			carTag.setId(start+"-"+end);
			carTag.setValue("p");
			carTag.setMinPrice(start);
			carTag.setMaxPrice(end);
			carTag.setUiType(1);
		}
		return carTag;
	}
	
	/**
	 * Removes any current price tag, then inserts the new one at index 0 so that it stays first.
	 */
	public void addPriceTag(int minPrice,int maxPrice){
		releasePriceTag();
		mTags.add(0,setTag(minPrice, maxPrice));
		notifyChange();
	}
	
	public List<CarTag> getTags(){
		// Returns the live list, so changes made through it by callers bypass notification.
		return mTags;
	}
	
	public CarTag getPriceTag(){
		// Returns whatever tag is first. That is a price tag only when one was inserted, and the
		// call throws IndexOutOfBoundsException when the list is empty.
		return getTags().get(0);
	}
	
	/**
	 * Builds request parameters keyed by tag value. Master ids are concatenated, each followed by
	 * a comma, so ids 5 and 7 give "mb" -> "5,7,". Other values join their distinct ids with "_",
	 * so ids 3, 4, 3 under "x" give "3_4". The price tag contributes "p" -> its range id.
	 */
	public Map<String,String> getMap(){
		mResMap.clear();
		for (CarTag carTag : mTags) {
			if (carTag.getValue().equals("mb")) {
				if (mResMap.containsKey("mb")) {
					mResMap.put("mb",mResMap.get("mb")+carTag.getId()+",");
				}else {
					mResMap.put("mb",carTag.getId()+",");
				}
			} else {
				if (mResMap.containsKey(carTag.getValue())) {
					String sdf = mResMap.get(carTag.getValue()).toString();
					String[] values = sdf.split("_");
					List<String> list = Arrays.asList(values);
					if (!list.contains(carTag.getId())) {
						String value = mResMap.get(carTag.getValue())+"_"+carTag.getId();
						mResMap.put(carTag.getValue(),value);
					}
				}else {
					mResMap.put(carTag.getValue(), carTag.getId());
				}
			}
		}
		return mResMap;
	}
	
	/**
	 * Each listener receives the full list first, then the master, price and other groups, all
	 * with the same map. The full list passed is the live mTags.
	 */
	public void notifyChange(){
		Map<String,String> map=getMap();
		List<CarTag> masterTags=new ArrayList<>();
		List<CarTag> priceTags=new ArrayList<>();
		List<CarTag> otherTags=new ArrayList<>();
		for (CarTag tag:mTags) {
			if (tag.getValue().equals("mb")) {
				masterTags.add(tag);
			}else if (tag.getValue().equals("p")) {
				priceTags.add(tag);
			}else {
				otherTags.add(tag);
			}
		}
		for (OnTagChangeListener listener : mListeners) {
			listener.onTagChange(mTags,map);
			listener.onMasterTagChange(masterTags,map);
			listener.onPriceTagChange(priceTags,map);
			listener.onOtherTagChange(otherTags,map);
		}
	}
	public interface OnTagChangeListener{
		void onMasterTagChange(List<CarTag>masterTags,Map<String,String> map);
		void onPriceTagChange(List<CarTag>priceTags,Map<String,String> map);
		void onOtherTagChange(List<CarTag>otherTags,Map<String,String> map);
		void onTagChange(List<CarTag>newTags,Map<String,String> map);
	}
}
