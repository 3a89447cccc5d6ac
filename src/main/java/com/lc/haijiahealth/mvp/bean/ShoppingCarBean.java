/*
 * Holds one shopping-cart row as Gson reads it from JSON. Every field except isChecked is a raw
 * string, so prices and counts need parsing by callers before arithmetic.
 */
package com.lc.haijiahealth.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class ShoppingCarBean
{
	@SerializedName("ID") private String ID;
	@SerializedName("ComID") private String ComID;
	@SerializedName("ComNum") private String ComNum;
	@SerializedName("ComName") private String ComName;
	@SerializedName("ViceComName") private String ViceComName;
	@SerializedName("ImgList") private String ImgList;
	@SerializedName("Price") private String Price;
	/**
	 * Starts false because Gson builds this class through its implicit no-argument constructor, so
	 * the initializer runs and the flag stays false unless the JSON carries an isChecked key; the
	 * key is also written whenever this object is serialized.
	 */
	@SerializedName("isChecked") private boolean isChecked = false;

	public String getID()
	{
		return ID;
	}

	public void setID(String ID)
	{
		this.ID = ID;
	}

	public String getComID()
	{
		return ComID;
	}

	public void setComID(String ComID)
	{
		this.ComID = ComID;
	}

	public String getComNum()
	{
		return ComNum;
	}

	public void setComNum(String ComNum)
	{
		this.ComNum = ComNum;
	}

	public String getComName()
	{
		return ComName;
	}

	public void setComName(String ComName)
	{
		this.ComName = ComName;
	}

	public String getViceComName()
	{
		return ViceComName;
	}

	public void setViceComName(String ViceComName)
	{
		this.ViceComName = ViceComName;
	}

	public String getImgList()
	{
		return ImgList;
	}

	public void setImgList(String ImgList)
	{
		this.ImgList = ImgList;
	}

	public String getPrice()
	{
		return Price;
	}

	public void setPrice(String Price)
	{
		this.Price = Price;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean checked)
	{
		isChecked = checked;
	}
}
