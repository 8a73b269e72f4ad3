/*
 * Groups a directory's name, path and Photo list with a selection flag.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {

    public String dirName;
    public String dirPath;
    public boolean isSelected;
    public List<Photo> photoList;
}
