/*
 * Maps an XML document with an Areas root, read with XStream, to this object. Each repeated Area
 * element, with no wrapper around the list, becomes one Stipple in the stipple list.
 */
package com.caldeto.mylib.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 
 * <p>
 * 区域坐标信息列表
 */
@XStreamAlias("Areas")
public class AreaPoints {
	@XStreamAlias("Area")
	@XStreamImplicit
	private List<Stipple> stipple;

	public List<Stipple> getStipple() {
		return stipple;
	}

	public void setStipple(List<Stipple> stipple) {
		this.stipple = stipple;
	}
}
