package com.caldeto.mylib.entity;

import java.io.Serializable;

/**
 * 合计(排行信息的一部分)
 */
public class Totals implements Serializable {
}
