/*
 * Public-field data holder for a product's id, name and key.
 */
package com.prironor.tms.main.lzblt.entity.model;

public class Product {

    public String Id;
    public String Name;
    public String Key;

}
