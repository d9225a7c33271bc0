package com.caldeto.mobile.app.widget.bimp;

/**
 * 拍照图片的文件工具，成员都在 utils.FileUtils 中
 */
public class FileUtils extends com.caldeto.mobile.app.utils.FileUtils {
}
