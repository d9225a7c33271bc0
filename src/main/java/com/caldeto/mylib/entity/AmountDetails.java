package com.caldeto.mylib.entity;

import java.io.Serializable;

/**
 * 货款明细(排行信息的一部分)
 */
public class AmountDetails implements Serializable {
}
