/*
 * Static string helpers: blank checks, null-aware equality, padding by character count or by
 * rendered pixel width, and %n parameter substitution used in message formatting. They also join
 * and split quoted paths with arguments, check paths and scripts, group digits in threes, and
 * produce random codes, truncated numbers, reordered dates and byte sizes. Path checks take an
 * osType where 0 selects backslash and drive-colon rules and any other value selects slash rules.
 * No state is shared between methods. The pixel-width helpers need an AWT Component to obtain
 * FontMetrics.
 */
package com.velnorel.webapp.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class RoseString
{
   public static boolean isNull(String string)
   {
      // Trimming first means null, empty and whitespace-only strings all count as null.
      return (string == null ? true : string.trim().length() == 0);
   }

   /**
    * The same as isNull: null, empty and whitespace-only strings count as null.
    */
   public static boolean IsNull(String string)
   {
      return isNull(string);
   }
   
   /**
    * 比较字符串是否相等
    * @param src  字符串1
    * @param tgt  字符串2
    * 
    * @return 是否相等：两个字符串都为空时返回true，否则返回两个字符串是否相同，包括大小写和空格。
    */
   public static boolean isEqual(String src, String tgt)
   {
      return isEqual(src, tgt, false);
   }
   
   
   /**
    * 比较字符串是否相等
    * @param src  字符串1
    * @param tgt  字符串2
    * @param ignoreCase 是否忽略大小写
    * 
    * @return 是否相等：两个字符串都为空时返回true，否则返回两个字符串是否相同。
    */
   public static boolean isEqual(String src, String tgt, boolean ignoreCase)
   {
      // Two nulls are equal, and null on one side only matches null on the other; a non-null src
      // with a null tgt gives false through equals.
      if( null == src ){
        return null == tgt;
      }
      return ignoreCase ? src.equalsIgnoreCase(tgt) : src.equals(tgt);
   }
   
   
   // 获取字符串宽度
   public static int getStringLength(Component com, String string, Font font)
   {
      // Metrics are fetched before the empty check, so com must be non-null even for an empty or
      // null string.
      FontMetrics fm = com.getFontMetrics(font);
      if( string != null && ! string.equals(""))
         return fm.stringWidth(string);
      else
         return 0;
   }
   
   
   /**
    * 给字符串右边填充指定字符
    * 
    * eg: paddingRight("1",3,'0') => 100
    * 
    * @param src
    * @param num 填充后的长度
    * @param ch 填充字符
    * @return
    */
  public static String paddingRight(String src, int num, char ch)
  {
    if( src == null ){
      src = "";
    }
    // len is the number of pad chars, e.g. ("1",3,'0') gives len 2, so "100". A src already at or
    // over num is returned unchanged and never truncated.
    int len = num - src.length();
    if( len<=0 ){
      return src;
    }
      
    for(int i=0; i<len; i++)
    {
       src += ch;
    }
    return src;
  }
  
  /**
   * 给字符串左边填充指定字符
   * 
   * @param src
   * @param num 填充后的长度
   * @param ch 填充字符
   * @return
   */
  public  static String paddingLeft(String src, int num, char ch)
  {
    if( src == null ){
      src = "";
    }
    int len = num - src.length();
    if( len<=0 ){
      return src;
    }
      
    for(int i=0; i<len; i++)
    {
       // Prepends one char per pass, e.g. paddingLeft("7",3,'0') gives "007".
       src = ch + src;
    }
    return src;
  }
  
  /**
   * 填充右空格
   * @param src
   * @param totalLen
   * @return
   */
  public static String padding(String src, int totalLen){
    return paddingRight(src, totalLen, ' ');
  }
  
  
  // 获取字符串宽度
  public static int getStringLength(String string, Font font, Component com)
  {
    // Same measurement as the other getStringLength, with the arguments in a different order.
    FontMetrics fm = com.getFontMetrics(font);
    if (string != null && ! string.equals(""))
    {
        return fm.stringWidth(string);
    }
    else
    {
       return 0;
    }

  }
  
  
  /**
   * 给字符串左边填充指定字符达到指定宽度
   * 
   * @param src
   * @param width 目标宽度
   * @param ch 填充字符
   * @return
   */
  public static String paddLeft(String src,Font font,int width,char ch, Component com) 
  {
    if( src == null ){
      src = "";
    }
    
     int src_width = getStringLength(src, font,com);
     int ch_width = getStringLength(""+ch, font,com);

     // len is the missing width in pixels. Padding continues in char-width steps until len is
     // covered, so it can overshoot: width 20, text 11 px and char 4 px give len 9, the loop runs
     // at i=0,4,8, and 3 chars (12 px) are added.
     int len = width - src_width;
     if( len < ch_width ){
       return src;
     }
    
     for(int i=0; i<len; i+=ch_width)
     {
       src = ch + src;
     }
    return src;
  }
  
  /**
   * 给字符串右边填充指定字符达到指定宽度
   * 填充空格用paddRight
   * @param src
   * @param width 目标宽度
   * @param ch 填充字符
   * @return
   */
  public  static String paddRight(String src, Font font,int width,char ch, Component com) 
  {
    if( src == null ){
      src = "";
    }
    
    int src_width = getStringLength(src, font,com);
    int ch_width = getStringLength(""+ch, font,com);
    // Same width arithmetic as paddLeft, appending instead of prepending.
    int len = width - src_width;
    if( len < ch_width ){
      return src;
    }
    
    for(int i=0; i<len; i+=ch_width)
    {
      src += ch;
    }
    return src;
  }
   
   /**
    * 得到第index个参数
    *  
    * @param index  参数序号(0 base)
    * @param paramList       参数列表
    * @return  参数串
    */
   private static String getParam(int index, String[] paramList)
   {
      // Returns a single space, not null, when the list is null or the index is past its end; e.g.
      // %3 with two params gives " ".
      return (paramList != null && index < paramList.length) ? (String) paramList[index] : " ";
   }
  
   
   
   
   /**
    * 根据参数列表转换得到新的字符串
    * 字符%<digit>为参数项标记，%1对应参数列表中序号为0的参数，未被引用的剩余参数以;分隔追加在末尾，例:
    *  input:
    *     "aaa%2bbb%1ccc"
    *     {"111","222","333"}
    *  return:
    *     "aaa222bbb111ccc;333"
    */
   public static String convertFormatString(String srcString, String[] paramList)
   {
      // pos is the scan position. maxParamIndex records the highest 0-based index referenced, so
      // that only later entries are appended at the end.
      int pos = 0;
      int index = 0;
      int maxParamIndex = -1;
      StringBuilder resString = new StringBuilder();
      if( !isNull(srcString) ){
         int length = srcString.length();
         do{
            index = srcString.indexOf("%", pos);
            if (index < 0) {
              resString.append(srcString.substring(pos));
              break;
            }

            if (index > 0) {
              resString.append(srcString.substring(pos, index));
            }

            // A '%' as the last char is kept literally and ends the scan.
            if (index + 1 >= length) {
              resString.append(srcString.substring(index));
              break;
            }

            char ch = srcString.charAt(index + 1);

            pos = index;
            // Only one digit is read, so %1..%9 map to indices 0..8. "%12" becomes param 0
            // followed by a literal 2. A '%' before any other char is copied, and that char is
            // then scanned as ordinary text.
            if (ch >= '1' && ch <= '9') {
              int paramIndex = ch - '1';
              maxParamIndex = Math.max(paramIndex, maxParamIndex);
              pos++;
              resString.append(getParam(paramIndex, paramList));
            }
            else
            {
              resString.append(srcString.charAt(index));
            }

            pos++;
         }while (pos < length);

         // Entries after the highest referenced index are appended with ';', e.g. "a%1" with
         // {x,y,z} gives "ax;y;z". Lower unreferenced entries are dropped, e.g. "a%2" with {x,y}
         // gives "ay".
         if( null != paramList ){
           for (index = maxParamIndex+1; index < paramList.length; index++) {
               resString.append(";").append(paramList[index]);
           }
         }
         return resString.toString();
      }
      // A blank source yields "" and ignores paramList entirely.
      return "";
   }
   
   
   /**
    * <p>Description:以每三位加逗号的格式读取数字</p>
    * @param str 要更改格式的字符型数字
    * @return String 更改格式后的字符型数字
    */
   public static String stringToMathString(String str)
   {      
     // Groups from the right in threes. For "1234567", rtem becomes "567", then "234,567", and the
     // leftover "1" is prefixed, giving "1,234,567". str must be non-null; digits and sign are not
     // checked.
     if (str.length()<=3)
     {
       return str;
     }
     String tem=str;
     String rtem="";     
     rtem=tem.substring(tem.length()-3);
     tem=tem.substring(0,tem.length()-3);
     while (tem.length()>3)
     {
       str=tem.substring(0,tem.length()-3);
       rtem=tem.substring(tem.length()-3)+","+rtem;
       tem=str;
     }
     rtem=tem+","+rtem;
     return rtem;
   }
   
   /**
    * 限制字符串长度
    * @param string
    * @param maxLen
    * @return 
    */
   public static String limitLength(String string, int maxLen)
   {
      // Keeps the first maxLen chars; when the string is longer, maxLen must not be negative or
      // substring throws.
      if( string == null ) {
         return null;
      }else if( string.length() > maxLen) {
         return string.substring(0, maxLen);
      }else {
         return string;
      }
   }
   
   
   /**
    * 合并一个路径和参数
    * @param path  路径
    * @param param 参数
    * @return  对应路径和参数的字符串:  使用双引号将路径包起来，参数前有一个空格
    */
   public static String mergePathAndParam(String path, String param)
   {
      if( isNull(path) ){
         return "";
      }
      
      final char C_DOUBLE_QUOTE = '"';
      
      StringBuilder strBuilder;
      // A path already starting and ending with a quote is used as is; otherwise it is wrapped,
      // e.g. C:/a b with -x gives "C:/a b" -x.
      if( C_DOUBLE_QUOTE == path.charAt(0) && C_DOUBLE_QUOTE == path.charAt(path.length()-1) )
      {
         strBuilder = new StringBuilder(path);
      }
      else
      {
         // 将路径中包含的双引号用\"替代
         path = path.replaceAll("\"", "\\\"");
         
         strBuilder = new StringBuilder("\"");
         strBuilder.append(path).append("\"");
      }
      
      // A blank param is dropped, so no trailing space is added.
      if( ! isNull(param) ){
         strBuilder.append(" ").append(param);
      }
      
      return strBuilder.toString();
   }
   
   
   /**
    * 将两个字符串拼接而成的字符串拆分成两个字符串
    *   两个字符串：
    *       第一个字符串为路径，其被双引号包起来
    *       第二个字符串为参数
    *  例如：  "D:/aaa" -abc
    * @param str
    * @return
    */
   public static String[] parseStr2PathAndParam(String str)
   {
      if( null == str ){
         return null;
      }
      
      final char   C_DOUBLE_QUOTE = '"';
      final String S_ESCAPE_DOUBLE_QUOTE = "\\\"";
      int index = 0;
      boolean flag = false;
      // Searches from index 1 for the first quote not preceded by a backslash; the opening quote
      // at position 0 is assumed, not checked. If no such quote exists, the whole input comes back
      // as a one-element array.
      do
      {
         index = str.indexOf(C_DOUBLE_QUOTE, index+1 );
         if( -1 == index ) {
            return new String[]{ str };
         }
         else if ( S_ESCAPE_DOUBLE_QUOTE.charAt(0) != str.charAt(index-1) )
         {
            break;
         }
         else
         {
            flag = true;
         }
      }
      while ( true );
      
      String[] strArray = new String[2];
      // Text between position 1 and the closing quote, e.g. "D:/aaa" -abc gives D:/aaa.
      strArray[0] = str.substring(1, index);
      
      // 如果出现了\"这样的字符串，用"替代
      if( flag ) {
         strArray[0] = strArray[0].replaceAll(S_ESCAPE_DOUBLE_QUOTE,S_ESCAPE_DOUBLE_QUOTE.substring(1));
      }
      
      // The second element stays null when the closing quote is the last char; otherwise it is the
      // trimmed remainder, which may be empty.
      if( index < str.length()-1 ) {
        strArray[1] = str.substring(index+1).trim();
      }
      return strArray;
   }
   
   
   /**
    * 判断字符串是否为绝对路径，统一对不是绝对路径的目录对本地安装路径进行拼接
    * @param   path 待检验的目录
    * @param   osType  操作系统类型
    * @return  规定检验方法， win系统, 含有:的字符串认为是绝对路径   ; unix  采用 / 作为判断依据
    */
   public static boolean isFullPath(String path,int osType)
   {
      final char   C_SLASH_CH = '/'; 
     
      if( isNull(path) ){
         return false;
      }
      
      // With osType 0, a ':' anywhere counts as absolute; with other types, only a leading '/'.
      if ( 0 == osType ){
         return -1 != path.indexOf(":");
      }else {
         return path.charAt(0) == C_SLASH_CH;
      }
   }
   
   
   /**
    * 判断字符串中是否存在数组中的某一字符
    * 
    * @param  str
    * @param  array 欲查找的char 数组
    * @return 是否存在其中一个
    */
   public static boolean containsChar(String str, char[] array)
   {
      if( isNull(str) || null == array ) {
         return false;
      }
      
      // Returns at the first match, so the scan order does not change the result.
      for( int i = str.length()-1 ; i >= 0 ;  i-- )
      {
         for( int j = array.length-1; j >= 0 ;  j-- )
         {
            if( array[j] == str.charAt(i) ) {
               return true;
            }
         }
      }
      return false;
   }
   
   /** 
    * 检验本地脚本是否合法
    * 
    * @param path 脚本路径
    * @param osType 操作系统类型
    * @return 是否合法
    */
   public static boolean isValidScript(String path, int osType)
   {
     final char C_BACK_SLASH_CH = '\\'; 
     final char C_SLASH_CH = '/';
     char  splitor = (0 == osType) ? C_BACK_SLASH_CH:C_SLASH_CH ;
     // A blank path counts as valid, while one ending in the separator (backslash for 0, slash
     // otherwise) is rejected.
     if( isNull(path) ) {
       return true;
     }else if( splitor == path.charAt(path.length()-1) ){
       return false;
     }
     
     if (0 == osType) {//WIN 暂时只支持可执行脚本
         // For osType 0 the path needs at least five chars, a case-insensitive .exe, .cmd, .bat or
         // .com ending, and no single quote, '*' or '?'. For example run.bat passes, while .bat
         // fails on length.
         int len = path.length();
         if( len < 5 ){
           return false;
         }
         String postfix = path.substring(len-4);
         if (postfix.equalsIgnoreCase(".exe") ||
             postfix.equalsIgnoreCase(".cmd") ||
             postfix.equalsIgnoreCase(".bat") ||
             postfix.equalsIgnoreCase(".com")) {
           
           final char[] invalidCharArray = {'\'','*','?'};
           if (! containsChar(path, invalidCharArray) ){
             return true;
           }
         }
         return false;
     }
     else
     {//非WIN系统一律认为合法
       return true;
     }
   }
   
   /** 
    * 去除字符串首尾的双引号
    * 
    * @param str
    * @return
    */
   public static String removeQuotes(String str)
   {
      // Strips one quote pair only when both ends are quotes: "a and one-char strings are returned
      // unchanged, and "" becomes empty.
      if( null == str || str.length() < 2 ) {
         return str;
      }
      
      final char   C_DOUBLE_QUOTE        = '"';
      char head = str.charAt(0);
      char tail = str.charAt(str.length()-1);
      
      if( C_DOUBLE_QUOTE == head && C_DOUBLE_QUOTE == tail )
      {
         return str.substring(1, str.length()-1);
      }else{
         return str;
      }
   }
   
   /** 
    *   检验本地文件是否为绝对路径
    * 
    * @param path 文件路径
    * @param osType 操作系统类型
    * @return true是绝对路径，false否
    */
   public static boolean isAbsolutePath(String path, int osType)
   {
     final char C_BACK_SLASH_CH = '\\'; 
     final char C_SLASH_CH = '/';
     char  splitor = (0 == osType) ? C_BACK_SLASH_CH:C_SLASH_CH ;
     // For osType 0 the second char must be ':', as in C:; otherwise the first char must be '/'.
     // Unlike isFullPath, a ':' elsewhere does not count.
     if( isNull(path) ){
       return false;
     }else if( 0 == osType ){
       if (path.length()<2) {
         return false;
       }
       return ':' == path.charAt(1);
     }
     return splitor ==  path.charAt(0);
   }
   
   
   /**
    * 获得8位随机字符串
    * 
    * @return String
    */
   public static String getRandomString()
   {

      String str = "";
      Random random = new Random(System.currentTimeMillis());
      for( int i = 0; i < 8; i++ )
      {
         char c;
         // nextInt()%36 lies in -35..35 and is taken as its absolute value. Values 1..9 map to
         // '1'..'9' and 10..35 map to 'A'..'Z'. Value 0 falls to the else branch and gives char
         // code 55, which is '7'.
         int num = random.nextInt() % 36;
         int count = Math.abs(num);
         if( count > 0 && count <= 9 )
            // 1 ~ 9
            c = (char) ('0' + count);
         else
         {
            // A ~ Z
            count = count + 'A' - 10;
            c = (char) (count);
         }

         if( c == '0' || c =='O'||c == 0x01 ||c =='I')
            c = 'A';

         str = str + c;

      }
      return str;
   }
   
   /**
    * 对数字进行格式化
    * 190.16600036621094d=>190.1
    * @param number
    * @param count
    * @return
    */
   public static String format(double number,int count){
     // Fraction digits are truncated, not rounded, to at most count places, and trailing zeros are
     // dropped, e.g. (2.50, 2) gives 2.5.
     DecimalFormat formatter = new DecimalFormat("#.#");
     formatter.setRoundingMode(RoundingMode.DOWN);
     formatter.setMaximumFractionDigits(count); 
     return formatter.format(number);
   }
   
   
   public static String getErrMsg(int errorCode) {
     return "";
   }
   
  public static String getLocalLogMessage(int logId) {
    return "";
  }
  
  
  
  
  /**
   * 解析过期时间，原来时间：MMddyyyy 格式
   * @param expireDate
   * @return 转换成 yyyy、MM、dd 以分隔符连接的格式
   */
  public static String parseExpireDate(String expireDate,String sperator) {
      // Reorders MMddyyyy into yyyy, MM and dd joined by the separator. Blank input and 99999999
      // are returned unchanged; other input needs at least four chars.
      if(!RoseString.isNull(expireDate) && !RoseString.isEqual("99999999", expireDate)) 
      {
          
          StringBuilder sb = new StringBuilder();
          sb.append(expireDate.substring(4)).append(sperator);
          sb.append(expireDate.substring(0,2)).append(sperator);
          sb.append(expireDate.substring(2,4));
          
          return sb.toString();
      }else {
          return expireDate; //不解析
      }
  }
  
  
 public static int sizeOf(String str)
 {
   if(isNull(str))
   {
     return 0;
   }else {
     // Byte count in the platform default charset plus one, e.g. "abc" gives 4; blank or
     // whitespace-only strings give 0.
     return str.getBytes().length + 1;
   }
   
 }
   
}
