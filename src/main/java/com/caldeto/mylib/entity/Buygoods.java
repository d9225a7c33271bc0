package com.caldeto.mylib.entity;

import java.io.Serializable;

/**
 * 买东西统计(排行信息的一部分)
 */
public class Buygoods implements Serializable {
}
