/*
 * Stand-in for the U8 channel SDK's product query result. The stand-in SDK queries no products.
 */
package com.u8.sdk;

public class ProductQueryResult {
}
