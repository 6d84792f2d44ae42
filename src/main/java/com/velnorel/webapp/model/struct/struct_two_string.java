package com.velnorel.webapp.model.struct;

/**
 * 用于保存两个任意的 String 类型数据. 
 */
public class struct_two_string {
	/**
	 * 字串1
	 */
	public String string1 = null;
	
	/**
	 * 字串2
	 */
	public String string2 = null;
	
	public int intValue;
	
	/**
	 * 比较字串1与输入字串是否相同
	 * @param string
	 * @return 相同返回true
	 */
	public boolean string1IsSame( String string ) {
		// The identity check makes two nulls equal. A null string1 never equals a non-null
		// argument.
		if ( string1 == string ) {
			return true;
		} else if ( string1 != null ) {
			return string1.equals( string );	
		} 
		
		return false;
	}
	
	/**
	 * 比较字串2与输入字串是否相同
	 * @param string
	 * @return 相同返回true
	 */
	public boolean string2IsSame( String string ) {
		// Same null rules as string1IsSame.
		if ( string2 == string ) {
			return true;
		} else if ( string2 != null ) {
			return string2.equals( string );	
		} 	
		return false;
	}
}
