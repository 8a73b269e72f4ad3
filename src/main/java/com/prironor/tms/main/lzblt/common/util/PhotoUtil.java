/*
 * Reads every JPEG and PNG image from the media store, newest modified first, and groups them by
 * parent folder. The returned map is keyed by folder path and also holds a "所有图片" entry whose list
 * has every photo in query order. Each Photo object is shared between its folder's list and that
 * aggregate list, and a folder object is created only the first time its path appears.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prironor.tms.main.lzblt.entity.Photo;
import com.prironor.tms.main.lzblt.entity.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {
    public static Map<String,PhotoFolder> getPhotos(Context context){
        Map<String,PhotoFolder> folders = new HashMap<>();//文件夹列表
        PhotoFolder folder = new PhotoFolder();
        folder.dirName = "所有图片";
        folder.dirPath = "所有图片";
        folder.photoList = new ArrayList<>();
        // Folder keys are absolute paths, so this key cannot clash with a real folder.
        folders.put("所有图片",folder);
        //获取外存储卡的链接地址
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        //内容接口对象
        ContentResolver resolver = context.getContentResolver();
        //条件
        String selection = MediaStore.Images.Media.MIME_TYPE+" in(?, ?)";
        //值
        String[] selectionArgs = {"image/jpeg","image/png"};
        //先得到cursor,通过cursor遍历图片
        //资源游标
        Cursor cursor = resolver.query(uri,null, selection, selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        //得到图片路径的索引
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // An empty query result leaves the map with only the aggregate entry and an empty list.
        if(cursor.moveToFirst()){
            do{
                //获取图片的路径
                String path = cursor.getString(dataIndex);
                //获取该图片的父路径名
                File parendFile = new File(path).getParentFile();
                if(parendFile == null){
                    // Inside do-while, continue still runs moveToNext, so a path with no parent is
                    // skipped and the scan goes on.
                    continue;
                }
                String dirPath = parendFile.getAbsolutePath();
                //利用Map防止多次扫描同一文件夹
                if(folders.containsKey(dirPath)){
                    Photo photo = new Photo(path);
                    folders.get(dirPath).photoList.add(photo);
                    folders.get("所有图片").photoList.add(photo);
                    continue;
                }
                //首次遇到该文件夹时新建
                PhotoFolder fold = new PhotoFolder();
                List<Photo> list = new ArrayList<>();
                Photo photo = new Photo(path);
                list.add(photo);
                fold.photoList = list;
                fold.dirPath = dirPath;
                // The folder's display name is its last path segment:
                // "/storage/emulated/0/DCIM/Camera" gives "Camera".
                fold.dirName = dirPath.substring(dirPath.lastIndexOf(File.separator)+1,dirPath.length());
                folders.put(dirPath,fold);
                folders.get("所有图片").photoList.add(photo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        // HashMap gives no order, so folders come back unordered even though photos inside each
        // list keep the newest-first order.
        return folders;
    }
}
