/*
 * Keeps string pairs in an Android Bundle plus a key list that records each key once, in
 * first-insertion order, so values can be read by position. Putting an existing key replaces its
 * value but keeps its position.
 */
package com.obvezo.core.net;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 不允许key重复，但允许按加入的顺序访问值
 */
public class OrderedBundle
{
	private Bundle values;
	private List<String> keys;

	public OrderedBundle()
	{
		values = new Bundle();
		keys = new ArrayList<String>();
	}

    /**
     * @return 容器里的元素数量
     */
    public int size()
    {
        return keys.size();
    }

    /**
     * @param p_index
     * @return p_index所在位置的键值
     */
	public String getKey(int p_index)
	{
		// Out-of-range indexes give "" here, while getValue throws for them.
		if (p_index < 0 || p_index >= keys.size())
			return "";
		return keys.get(p_index);
	}
	
	public void put(String p_key, String p_value)
	{
		if (keys.contains(p_key))
		{
			values.putString(p_key, p_value);
		} 
		else
		{
			keys.add(p_key);
			values.putString(p_key, p_value);
		}
	}

	/**
	 * @param p_index
	 * @return p_index所在位置的value
	 */
	public String getValue(int p_index)
	{
		String key = keys.get(p_index);
		return values.getString(key);
	}
}
