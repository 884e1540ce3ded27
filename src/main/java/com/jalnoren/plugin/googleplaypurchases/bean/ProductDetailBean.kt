/*
 * Holds a product's id and price, both kept as strings.
 */
package com.jalnoren.plugin.googleplaypurchases.bean

data class ProductDetailBean(val id:String,val price:String)
