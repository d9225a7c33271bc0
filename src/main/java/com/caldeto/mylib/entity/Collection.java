package com.caldeto.mylib.entity;

import java.io.Serializable;

/**
 * 代收统计(排行信息的一部分)
 */
public class Collection implements Serializable {
}
