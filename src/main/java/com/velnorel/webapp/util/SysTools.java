/*
 * Static helpers whose only shared state is two dialog sizing fields. They convert between IPv4
 * text and packed ints and check IPv4 syntax. They also group digits, turn an unsigned 64 bit
 * value split into two ints into decimal text, and escape wildcard characters with backslashes.
 * The rest cover host name lookup, time and subnet formatting, line and box geometry, and small OS
 * dependent name pieces. The escaping helpers and checkwildcardBaseondirname share one rule, where
 * a backslash makes the next character literal, so an escaped path reads as wildcard free. The
 * dialog height is set through setRootTitleHeight and read lazily by the first setDialogSize call,
 * so that call order matters.
 */
package com.velnorel.webapp.util;

import java.awt.Dialog;
import java.awt.Point;
import java.net.InetAddress;
import java.util.Calendar;

import javax.swing.JComponent;

public class SysTools
{
	/**
	 * Packs octets from most to least significant; the unsigned shift and the 0xFF mask keep each
	 * octet in 0..255 even for negative ints, so 0xC0A81052 gives 192.168.16.82.
	 */
	public static String intToString(int iporversion)
	{
		return	((iporversion>>>24) & 0xFF) + "." +
				((iporversion>>>16) & 0xFF) + "." +
				((iporversion>>>8) & 0xFF) + "." +
				((iporversion>>>0) & 0xFF);
	}

	public static int ipToInt(String ip)
	{
		int index;
		index = ip.indexOf('.');
		int ipvalue;
		ipvalue = Integer.parseInt(ip.substring(0, index));
		ipvalue = ipvalue<<8;

		ip = ip.substring(index+1);
		index = ip.indexOf('.');
		ipvalue |= Integer.parseInt(ip.substring(0, index));
		ipvalue = ipvalue<<8;

		ip = ip.substring(index+1);
		index = ip.indexOf('.');
		ipvalue |= Integer.parseInt(ip.substring(0, index));
		ipvalue = ipvalue<<8;

		ip = ip.substring(index+1);
		ipvalue |= Integer.parseInt(ip.indexOf(' ') == -1 ? ip : ip.substring(0, ip.indexOf(' ')));
		return ipvalue;
	}


	/**
	 *功能：根据错误代码组合出国际化资源文件中对应的关键字。
	 */
	public static String getErrorKey(int errno)
	{
		// For errno 12 the key is ERROR_12.
		return "ERROR_"+errno;
	}


	public static final int AGENT_OK = 0;
	public static final int AGENT_INVALID = 1;
	public static final int AGENT_FORMAT_ERROR = 2;
	/**
	 * 功能: 将   123456 转变为 123,456 的字符串形式，方便显示
	 * @param str
	 * @return
	 */
	public static String stringToMathString(String str)
	{
		// Groups characters, not numeric value, in threes from the right: for "1234567" the tail
		// "567" is split off first, the loop moves "234" in front of it, and the remaining "1" is
		// joined last, giving "1,234,567". A null str throws NullPointerException.
		if(str.length()<=3)
			return str;

		String tem = str;
		String rtem = "";

		rtem = tem.substring(tem.length()-3);
		tem = tem.substring(0, tem.length()-3);
		while(tem.length()>3)
		{
			str = tem;
			tem = tem.substring(0, tem.length()-3);
			rtem = str.substring(str.length()-3) + "," + rtem;

		}

		rtem = tem + "," + rtem;
		return rtem;
	}
	/**
	 *功能：将64位无符号数的高32位(first)和低32位(second)转换为十进制字符串
	 */
	public static String twoIntToString(int first, int second)
	{
		// The 64 bit value is held as four 16 bit limbs, f16h, f16l, s16h, s16l from high to low,
		// so each stays far below the int range during division.
		int f16l = first & 0xFFFF;//获取低16位
		int f16h = first >>> 16;//获取高16位
		int s16l = second & 0xFFFF;
		int s16h = second>>>16;
		String str = "";
		// Each pass divides the whole value by 10 by long division: a limb's remainder times 65536
		// is carried into the next lower limb, and the remainder of the lowest limb is the next
		// decimal digit, prepended. For first=1, second=0 (4294967296) the first pass carries the
		// 1 down and yields digit 6. A limb with a carry stays below 10*65536, so nothing
		// overflows. Zero input never enters the loop and leaves str empty, hence the "0" below.
		while(f16l > 0 || f16h > 0 || s16l>0 || s16h>0)
		{
			int res = f16h / 10;
			int mod = f16h % 10;
			f16l += mod * (1<<16);
			f16h = res;
			res = f16l / 10;
			mod = f16l % 10;
			s16h += mod * (1<<16);
			f16l = res;
			res = s16h / 10;
			mod = s16h % 10;
			s16l += mod * (1<<16);
			s16h = res;
			res = s16l / 10;
			mod = s16l % 10;
			s16l = res;
			str = Integer.toString(mod) + str;
		}
		return str.length() == 0 ? "0": str;
	}


	/**
	 *检查IP的合法性，例如192.168.16.82
	 */
	public static boolean checkIPLegal(String ip)
	{
		String four,three,two,one;

		// The value is split at its first three dots and everything after the third dot forms the
		// last part, so "1.2.3.4.5" fails at parseInt. Fewer than three dots gives indexOf -1, and
		// substring(0, -1) throws, caught below. A null ip throws NullPointerException, which
		// these catches do not handle.
		try
		{
			four = ip.substring(0,ip.indexOf('.'));
			ip = ip.substring(ip.indexOf('.')+1);

			three = ip.substring(0,ip.indexOf('.'));
			ip = ip.substring(ip.indexOf('.')+1);

			two = ip.substring(0,ip.indexOf('.'));
			ip = ip.substring(ip.indexOf('.')+1);

			one = ip;

			try
			{
				int f = Integer.parseInt(four);
				int t = Integer.parseInt(three);
				int tw = Integer.parseInt(two);
				int one1 = Integer.parseInt(one);
				if (f > 255 || t > 255 || tw > 255 || one1 > 255)
				{
					return false;
				}
			}
			catch(NumberFormatException nfe)
			{
				return false;
			}
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return false;
		}

		return true;
	}
	/**
	 * 在"\"、"*"和"?"前添加反斜杠转义
	 * @param dir dir
	 * @return the escaped path, or null if dir is null or blank
	 */
	public static String appendBacklash(String dir)
	{
		// A whitespace only dir also returns null rather than an escaped string.
		if (dir == null || dir.trim().length() == 0)
		{
			return null;
		}

		String temp = "";
		String dirpath = dir;

		//append "\" before "\"
		int index;

		// Backslashes are doubled first: substring(0, index+1) keeps the found backslash and a
		// second one is appended. Running this pass before the two below keeps the backslashes
		// they insert from being doubled again; "a\b*c?" becomes "a\\b\*c\?".
		while(true)
		{
			index  = dirpath.indexOf('\\');
			if(index == -1)
				break;
			temp = temp + dirpath.substring(0, index+1 ) + '\\';
			dirpath = dirpath.substring( index+1 );
		}
		dirpath = temp + dirpath;

		//append "\" before "*"
		temp = "";
		while(true)
		{
			index  = dirpath.indexOf('*');
			if(index == -1)
				break;
			// The wildcard is left out of the copied prefix and re-added after its escape.
			temp = temp + dirpath.substring(0, index)+ "\\*";
			dirpath = dirpath.substring( index+1 );
		}
		dirpath = temp + dirpath;

		//append "\" before "?"
		temp = "";
		while(true)
		{
			index  = dirpath.indexOf('?');
			if(index == -1)
				break;
			temp = temp + dirpath.substring(0, index)+ "\\?";
			dirpath = dirpath.substring( index+1 );
		}
		dirpath = temp + dirpath;

		return dirpath;
	}

 	/**
 	 *检查dirname中是否含有未被反斜杠转义的通配符(*或?)
	 * @param dirname dirname
	 * @return true 为含有通配符，false 为不含
 	 */
	public static boolean checkwildcardBaseondirname( String dirname )
 	{
 		// Quick exit when neither wildcard occurs, skipping the scan.
 		if ((dirname.indexOf('*') == -1) && (dirname.indexOf('?') == -1))
 		{//字符串中无*和?字符
			return false;
 		}

 		//字符串中有*和?字符
		int length = dirname.length();
		char ch;
		for (int i = 0; i < length; i++)
		{
			ch = dirname.charAt(i);

			// Skips the escaped character, so "a\*" has no wildcard while "a\\*" does, because
			// there the escaped character is the second backslash. A trailing backslash just ends
			// the loop.
			if (ch == '\\')//反斜杠，跳过下一个字符
			{
				i++;
				continue;
			}

			if ((ch == '*') || (ch == '?'))//是一个通配符
			{
				return true;
			}
		}
 		return false;
 	}

	/**
	 * The value 5 also marks "not yet computed" for setDialogSize.
	 */
	private static int dialogTitleHeight = 5;
	private static void caculatDialogTitleHeight()
	{
		// Only a root height above 5 is adopted; otherwise dialogTitleHeight stays 5 and this runs
		// again on the next setDialogSize call.
		int titleHeight = rootTitleHeight;
		if(titleHeight > 5)
			dialogTitleHeight = titleHeight;
	}

	/**
	 * Read only while dialogTitleHeight is still 5; once a height has been adopted, later calls
	 * here no longer change dialog sizes.
	 */
	private static int rootTitleHeight = 5;
	public static void setRootTitleHeight(int titleHeight)
	{
		rootTitleHeight = titleHeight;
	}

	public static void setDialogSize(java.awt.Dialog d, int width, int height)
	{
		if (d == null)
		{
			return;
		}

		// The title height is computed on first use from rootTitleHeight, then added to the
		// requested height; with a root height of 25, a 300 by 200 request becomes 300 by 225.
		if(dialogTitleHeight == 5)
		{
			caculatDialogTitleHeight();
		}

		d.setSize(width, height+dialogTitleHeight);
	}

	/**
	 * 判断主机名是否是本机（不区分大小写）
	 * @param host_name 主机名
	 * @return
	 */
	public static boolean isLocalHost(String host_name)
	{
		if (host_name == null)
		{
			return false;
		}
		// Since getHostName returns "" when the lookup fails, an empty host_name matches in that
		// case.
		return host_name.equalsIgnoreCase(getHostName());
	}

	/**
	 * 得到本机主机名
	 * @return
	 */
	public static String getHostName()
	{
		InetAddress ia;

		// Any exception from the local host lookup yields an empty string instead of propagating.
		try
		{
			ia = InetAddress.getLocalHost();
		}
		catch (Exception E)
		{
			return "";
		}
	    return ia.getHostName();
	}

	/*
	 * 以'/'开头的规则路径，在"\"、"*"和"?"前添加反斜杠转义
	 */
	public static String  fullrulepath(String rulepath)
	{
		String  dirpath = rulepath;
		String temp = "";

		// Null, empty and paths not starting with '/' come back unchanged; rule paths get the same
		// three passes in the same order as appendBacklash, backslashes first.
		if((dirpath == null) || dirpath.length() == 0)
		{
			return rulepath ;
		}
		char first = dirpath.charAt(0);
		if(first != '/')
		{
			return rulepath ;
		}

  		//append "\" before "\"
  		int index;

  		while(true)
  		{
  			index  = dirpath.indexOf('\\');
  			if(index == -1)
  				break;
  			temp = temp + dirpath.substring(0, index+1 ) + '\\';
  			dirpath = dirpath.substring( index+1 );
  		}
  		dirpath = temp + dirpath;

 		//append "\" before "*"
  		temp = "";
  		while(true)
  		{
  			index  = dirpath.indexOf('*');
  			if(index == -1)
  				break;
  			temp = temp + dirpath.substring(0, index)+ "\\*";
  			dirpath = dirpath.substring( index+1 );
  		}
  		dirpath = temp + dirpath;

  		//append "\" before "?"
  		temp = "";
  		while(true)
  		{
  			index  = dirpath.indexOf('?');
  			if(index == -1)
  				break;
  			temp = temp + dirpath.substring(0, index)+ "\\?";
  			dirpath = dirpath.substring( index+1 );
  		}
  		dirpath = temp + dirpath;

  		return dirpath;
	}



	/**
	 * 获取timestr通用时间
	 * @param calendar
	 * @return
	 */
	public static String getTimeStr(Calendar calendar)
	{
		String ret = "";
        // Hours use HOUR_OF_DAY and are not padded while minutes and seconds are, giving 9:05:07
        // rather than 09:05:07.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        ret += String.valueOf(hour) + ":";
        int minute = calendar.get(Calendar.MINUTE);
        if(minute < 10)
        {
        	ret += "0";
        }
        ret +=String.valueOf(minute) + ":";
        int seconds = calendar.get(Calendar.SECOND);
        if(seconds < 10)
        {
        	ret += "0";
        }
        ret += String.valueOf(seconds);
        return ret;
	}

	/**
	 * 输入： 根据IPV6,和掩码长度计算子网络
	 * 输出： 子网络地址
	 * @param ipArray
	 * @param prefixLen
	 * @return
	 */
	public static String getIP6SubnetStr(byte[] ipArray, int prefixLen)
	{
		// Host bits are cleared in ipArray itself, so the caller's array is changed. For 16 bytes
		// and prefixLen 60, the 68 host bits give residue 4 and quotient 8: bytes 15 down to 8 are
		// zeroed and byte 7 is masked with 255 << 4, whose low byte is 0xF0.
		String subnetStr = "";
		int j = ipArray.length - 1;
		int residue = (ipArray.length * 8 - prefixLen)%8;
		int quotient = (ipArray.length * 8 - prefixLen - residue) / 8;
		for(int i = 0; i < quotient; ++i)
		{
			ipArray[j--] = 0;
		}
		if(residue != 0)
		{
			ipArray[j] = (byte)(ipArray[j]&(255 << residue));
		}
		int value = 0;
		// Bytes are read in pairs, so the array length must be even. Negative bytes get 256 added
		// to read them unsigned; each 16 bit group is written in hex without leading zeros or ::
		// shortening, so 0x00 0x0A gives "a".
		for(int i = 0; i < ipArray.length;i +=2)
		{
			int high = 0;
			if(ipArray[i] < 0) high = 256 + ipArray[i];
			else
			{
				high = ipArray[i];
			}
			int low = 0;
			if(ipArray[i + 1] < 0) low = 256 + ipArray[i + 1];
			else
			{
				low = ipArray[i + 1];
			}
			value = (high << 8) | low;
			String tmp = Integer.toHexString(value);
			subnetStr += tmp;
			subnetStr += ":";
		}
		return subnetStr.substring(0, subnetStr.length() - 1);
	}

	/**
	 * 输入： 根据IPV4和掩码计算子网络
	 * 输出： 子网络地址
	 * @param ip
	 * @param mask
	 * @param prefixLen
	 * @return
	 */
	public static String getIP4SubnetStr(int ip, int mask, int prefixLen)
	{
		String subnetStr = "";
		int subnet;
		if(prefixLen != 0)
		{
			subnet = ip&mask;
		}
		else
		{
			subnet = mask;
		}

		subnetStr = RoseTools.ipv4ToString( subnet );
		return subnetStr;
	}

	public static Point getLinePoint(JComponent component, Point src, Point tgt)
	{
		// Finds where the line from src to tgt leaves a box the size of component centred on src.
		// Horizontal and vertical lines hit an edge midpoint directly.
		Point pos = new Point(0,0);
		int halfWid = component.getWidth()/2;
		int halfHei = component.getHeight()/2;
		if(src.y == tgt.y)
		{
			pos.y = src.y;
			if(src.x>tgt.x)
			{
				pos.x=src.x-halfWid;
			}
			else
			{
				pos.x = src.x + halfWid;
			}
			return pos;
		}
		if(src.x == tgt.x)
		{
			pos.x = src.x;
			if(src.y > tgt.y)
			{
				pos.y = src.y - halfHei;
			}
			else
			{
				pos.y = src.y + halfHei;
			}
			return pos;
		}
		// Slopes are compared as integer percentages of dx/dy, the box diagonal against the line.
		// For a 100 by 50 component comP is 200; a line from (0,0) to (30,60) has realP 50, so it
		// leaves through the bottom edge.
		int comP = (int)((((float)halfWid/halfHei))*100f);
		int realP = (int)(((float)Math.abs(tgt.x-src.x)/Math.abs(tgt.y-src.y))*100f);
		if(comP == realP)
		{
			if(tgt.x>src.x)
			{
				pos.x = src.x + halfWid - 4;
			}
			else
			{
				pos.x = src.x - halfWid + 4;
			}
			if(tgt.y>src.y)
			{
				pos.y = src.y + halfHei - 4;
			}
			else
			{
				pos.y = src.y - halfHei + 4;
			}
			return pos;
		}
		// Steeper than the diagonal: y is fixed at the top or bottom edge and x follows by similar
		// triangles; in the example x = 30*25/60 = 12, giving (8,25) after the 4 pixel inward
		// pull.
		if(comP > realP)
		{
			if(tgt.y>src.y)
			{
				pos.y = src.y + halfHei;
			}
			else
			{
				pos.y = src.y - halfHei;
			}
			int x= Math.abs(tgt.x-src.x)*Math.abs(pos.y-src.y)/Math.abs(tgt.y-src.y);
			if(tgt.x>src.x)
			{
				pos.x = src.x + x - 4;
			}
			else
			{
				pos.x = src.x - x + 4;
			}
		}
		else
		{
			// Flatter than the diagonal: x is fixed at a side edge and y follows by the same
			// proportion.
			if(tgt.x>src.x)
			{
				pos.x = src.x + halfWid - 4;
			}
			else
			{
				pos.x = src.x - halfWid + 4;
			}
			int y= Math.abs(tgt.y-src.y)*Math.abs(pos.x-src.x)/Math.abs(tgt.x-src.x);
			if(tgt.y>src.y)
			{
				pos.y = src.y + y - 4;
			}
			else
			{
				pos.y = src.y - y;
			}
		}
		return pos;
	}

	public static String getPreRS232Name(int osType)
	{
		// Three cases on osType: 0, 2, and every other value.
		if(0 == osType) return "Com";
		else if(2 == osType) return "tty";
		else
			return "ttyS";
	}

	public static char getRS232No(int osType)
	{
		// Same three osType cases as getPreRS232Name.
		if(0 == osType) return '0';
		else if(2 == osType) return '`';
		else
			return '/';
	}

	public static String getMacAddressSep(int osType)
	{
		// Here only osType 0 differs; 2 falls in with the other values.
		if(0 == osType) return "-";
		else
			return ":";
	}
}
