/*
 * Describes one ranking entry for a staff member over a date range, mapped to the T_POS_RANKDETAIL
 * table. Only id, staffname, startdate and enddate carry no @MyTransient marker. The six nested
 * detail objects are all marked with it, so the table mapping can treat the two groups
 * differently.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;
import com.caldeto.mylib.utils.db.annotation.MyTransient;

import java.io.Serializable;

/**
 * 排行信息
 */
@MyTableName(name = "T_POS_RANKDETAIL")
public class RankDetail extends Entity implements Serializable {
	/**
	 * Primary key of the table. Rows are identified by id alone, not by staff name and dates.
	 */
	@MyPrimaryKey
	private String id;
	private String staffname;
	/**
	 * The start and end dates are held as plain Strings. No format or ordering between them is
	 * checked here.
	 */
	private String startdate;
	private String enddate;

	@MyTransient
	private AmountDetails amountdetails;

	/**
	 * Points to a FreightDetails object, which has its own T_POS_FREIGHTDETAILS table and primary
	 * key.
	 */
	@MyTransient
	private FreightDetails freightdetails;

	@MyTransient
	private General general;

	@MyTransient
	private Buygoods buygoods;

	@MyTransient
	private Collection collection;

	@MyTransient
	private Totals totals;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public AmountDetails getAmountdetails() {
		return amountdetails;
	}

	public void setAmountdetails(AmountDetails amountdetails) {
		this.amountdetails = amountdetails;
	}

	public FreightDetails getFreightdetails() {
		return freightdetails;
	}

	public void setFreightdetails(FreightDetails freightdetails) {
		this.freightdetails = freightdetails;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public Buygoods getBuygoods() {
		return buygoods;
	}

	public void setBuygoods(Buygoods buygoods) {
		this.buygoods = buygoods;
	}

	public Collection getCollection() {
		return collection;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public Totals getTotals() {
		return totals;
	}

	public void setTotals(Totals totals) {
		this.totals = totals;
	}

}
