package com.caldeto.mylib.entity;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTableName;

import java.io.Serializable;

/**
 * 待上传的照片
 */
@MyTableName(name = "T_POS_PHOTOIMAGE")
public class PhotoImage extends Entity implements Serializable {
	@MyPrimaryKey
	private String id;
	private String path;
	private String fid;
	private int type;
	private boolean commitd;// 是否已提交
	public void setId(String id) {
		this.id = id;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCommitd(boolean commitd) {
		this.commitd = commitd;
	}
}
