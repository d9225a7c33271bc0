package com.caldeto.mylib.entity;

import java.io.Serializable;

/**
 * 综合统计(排行信息的一部分)
 */
public class General implements Serializable {
}
