/*
 * Builds PhotoImage records for images waiting to be uploaded, each with a fresh UUID, the given
 * fid and type, and commitd set to false. Images not yet committed are read back through PhotoDB.
 */
package com.caldeto.mylib.business;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.db.PhotoDB;
import com.caldeto.mylib.entity.PhotoImage;
import com.caldeto.mylib.utils.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理
 */
public class PhotoBusiness {

    /**
     * 生成待上传的图片记录
     * @param fid 关联id
     * @param paths 图片路径（跳过第一项）
     * @param type 图片类型
     * @param isNetwork 网络是否有效（未使用）
     */
    public static void uploadPhotos(String fid,List<String> paths,int type,boolean isNetwork){

        // Index 0 of paths is skipped: with three paths, records are built for indices 1 and 2,
        // while a list of one or zero paths builds nothing.
        if(paths.size() > 1){
            List<PhotoImage> photoImages = new ArrayList<PhotoImage>();
            for(int i=1;i<paths.size();i++){
                PhotoImage pi = new PhotoImage();
                pi.setId(UUIDGenerator.getUUID());
                pi.setPath(paths.get(i));
                pi.setFid(fid);
                pi.setType(type);
                pi.setCommitd(false);
                photoImages.add(pi);
            }
        }
    }


    /**
     * 生成待上传的图片记录
     * @param fid 关联id
     * @param path 图片路径
     * @param type 图片类型
     * @param isNetwork 网络是否有效（未使用）
     */
    public static void uploadPhoto(String fid,String path,int type,boolean isNetwork){

        // When StringUtils.isEmpty reports the path as empty, no record is built.
        if(!StringUtils.isEmpty(path)){
            List<PhotoImage> photoImages = new ArrayList<PhotoImage>();
            PhotoImage pi = new PhotoImage();
            pi.setId(UUIDGenerator.getUUID());

            pi.setPath(path);

            pi.setFid(fid);
            pi.setType(type);
            pi.setCommitd(false);
            photoImages.add(pi);
        }
    }



    /**
     * 查询出所有，没有提交成功的图片
     * @return 返回图片信息列表
     */
    public static List<PhotoImage> queryAllPhotoImagesNoCommitd(){
        // Delegates directly to PhotoDB; this class adds no filtering of its own.
        return PhotoDB.queryAllPhotoImagesNoCommitd();
    }
}
