package com.caldeto.mylib.business;

/**
 * 统计信息
 */
public class StatisticalBusiness {
}
