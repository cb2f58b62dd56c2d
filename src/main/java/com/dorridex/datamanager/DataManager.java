/*
 * Declares an empty class with no fields or methods.
 */
package com.dorridex.datamanager;

public class DataManager
{
}
