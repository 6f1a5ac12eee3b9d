/*
 * Gathers stateless Android and Java helpers: permission and SDK checks, a blocking HTTP POST,
 * vibration, scanning the root directory, a random key kept in app-private storage, int/byte
 * conversion in both byte orders, bounded random numbers and shuffles, seconds counted from a
 * fixed calendar epoch, a reflection loader with a class cache, date info, local IP lookup and
 * dp/px scaling. The key path runs CreateKey → getRandomString → md5 → writeDateFile, and
 * readDateFile reads such files back through streamRead. State is shared only through static
 * fields: one Random for every getRandom overload and shuffle, timeBegin set once at class load,
 * the class cache and one date formatter.
 */
package com.torlemex.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;

/**
 * 此类描述的是：公共方法
 */

public final class FUti {
	
	/**获取android的SDK版本*/
	public static String getSDKVersionNumber(){
		String sdkVersion;
	    try {
		    // Reads the API level as its raw string, for example "19", without parsing it to an
		    // int.
		    sdkVersion = Build.VERSION.SDK;
	    } catch (NumberFormatException e) {
	    	sdkVersion = "";
	    }
	    return sdkVersion;
	}
	
	//判断是否拥有指定权限
	public static boolean checkPermission(Context contxt,String permissionString){
		boolean permission = false;
		PackageManager pm = contxt.getPackageManager();
		// The short name is prefixed, so "CAMERA" is checked as "android.permission.CAMERA"; only
		// a PERMISSION_GRANTED result yields true.
		permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission."+permissionString, ""));
		if(!permission){
			return false;
		}
		return true;
		
	}
	
	//使用POST方法获取URL信息
	public static String posturl(String PostUrl){
		// Sends a POST with no body and blocks the calling thread until the whole response has
		// been read.
		InputStream is;
		String posturl;
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(PostUrl);
			HttpResponse response = httpclient.execute(httppost);
			/*请求HttpPost*/
			HttpEntity entity = response.getEntity();
			/*取得返回的结果*/
			is = entity.getContent();
			/*取得返回流*/
			posturl = "Fail to convert net stream!";
		}catch(Exception e){
			// Connection or request failures return this message with the exception text appended
			// instead of throwing.
			return "Fail to establish http connection!"+e.toString(); 
		}
		// If reading fails part-way, the placeholder set above is returned instead of partial
		// content.
		try{
			//转换成字符流输出
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			/*把内容转换成可阅读的字符串*/
			StringBuilder sb = new StringBuilder();
			String line = null;
			/*行获取*/
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so a body "a\nb" comes back as "ab".
				sb.append(line);
				/*取得返回信息*/
			}
			is.close();
			/*记得关闭Inputstream*/
			posturl = sb.toString();
			/*返回结果posturl*/
		}catch(Exception e){
		}
		return posturl;
	}

	public static void P(String str) {
	}

	/**
	 * 震动
	 * 
	 * @param activity
	 * @param milliseconds
	 */
	public static void Vibrate(final Activity activity, long milliseconds) {
		// Needs the VIBRATE permission declared in the manifest; vibrates once for the given
		// number of milliseconds.
		Vibrator vib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);

		vib.vibrate(milliseconds);
	}

	/**
	 * @param activity
	 * @param pattern
	 * @param isRepeat
	 * @description震动 如果设置为true,
	 *                   则是指长间长时间震动。陪两个参数，一个为开启震动时间，另外一个为关闭震动时间
	 */
	public static void Vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrator reads the second argument as the index to repeat from: true loops from index 1,
		// false (-1) plays once. For {0, 500, 200} it waits 0 ms, vibrates 500 ms, pauses 200 ms,
		// then repeats from the 500 ms entry.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void GetOnlyCode(Context activityCtx)
			{
	}
	

	public static String searchFile(String filetype) {
		String temp = "";
		// Only the direct entries of the root directory are listed, not subfolders; a name matches
		// when it contains filetype anywhere, so "sys" matches "/sys".
		File[] files = new File("/").listFiles();
		for (File file : files) {
			if (file.getName().indexOf(filetype) >= 0) {
				// Each matching path ends with a newline, so two matches give "path1\npath2\n".
				temp += file.getPath() + "\n";
			}
		}
		if (temp.equals("")) {
			temp = "";
		}
		return temp;
	}

	public static Boolean CheckFile(String filetype) {
		Boolean ret = false;
		File[] files = new File("/").listFiles();
		String temp = "";
		for (File file : files) {
			if (file.getName().indexOf(filetype) >= 0) {
				temp += file.getPath() + "\n";
			}
		}
		// True when at least one root entry contains filetype in its name; the collected paths
		// serve only this test.
		if (!temp.equals("")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Creates the key only when its file is absent under getFilesDir(), so repeated calls keep the
	 * first key written.
	 */
	public static void CreateKey(Context ctx) throws Exception {
		String keyfilename = "";// 存储的key文件
		String filepath = ctx.getFilesDir().getPath();// 获取文件存放路径
		filepath = filepath + "/" + keyfilename;// 获取文件的绝对路径
		File file = new File(filepath);// 获取文件对象
		if (!file.exists()) {// 如果此文件不存在，则生成key并写入文件
			// The key is the md5 result of a fresh 12-character random string, stored as the bytes
			// of that result.
			String key = md5(getRandomString(12));
			writeDateFile(ctx, keyfilename, key.getBytes());
		}
	}

	public static void writeFileData(Context ctx, String fileName, String message)
            throws Exception {

		String filepath = ctx.getFilesDir().getPath();// 获取文件存放路径
		filepath = filepath + "/" + fileName;// 获取文件的绝对路径
		File file = new File(filepath);// 获取文件对象
		if (!file.exists()) {
			md5(getRandomString(12));
		}
	}

	/**
	 * Hashes the UTF-8 bytes of src with the MessageDigest named here and appends one formatted
	 * piece per digest byte, each masked to 0..255 first.
	 */
	public static String md5(String src) throws Exception {
		MessageDigest md = MessageDigest.getInstance("");
		md.update(src.getBytes("utf-8"));
		StringBuffer buf = new StringBuffer();
		for (byte b : md.digest()) {
			buf.append(String.format("", b & 0xff));
		}
		String ret = buf.toString();
		return ret;
	}

	/**
	 * Each character is drawn independently and uniformly from the 36 lowercase letters and digits
	 * with SecureRandom; length 0 returns an empty string.
	 */
	public static String getRandomString(int length) { // length设定生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	public static void writeDateFile(Context ctx, String fileName,
			byte[] buffer) throws Exception {
		byte[] buf = fileName.getBytes("iso8859-1");
		String filename = new String(buf, "");

		// MODE_PRIVATE replaces any existing file of that name in the app's files directory and
		// keeps it readable only by this app.
		FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
		fos.write(buffer);
		fos.close();
	}

	public static String readDateFile(Context ctx, String fileName)
			throws Exception {
		// Opens a file in the app's files directory by name; openFileInput throws
		// FileNotFoundException when it does not exist.
		FileInputStream fis = ctx.openFileInput(fileName);
		String str = FUti.streamRead(fis);
		return str;
	}

	// 读取输入流数据
	private static String streamRead(InputStream is) throws IOException {
		// The buffer size comes from available() and one read fills it; the stream is closed
		// before the bytes are decoded as UTF-8.
		int buffersize = is.available(); // 得到文件长度
		byte[] buffer = new byte[buffersize];
		is.read(buffer);
		is.close();
		String str = EncodingUtils.getString(buffer, "UTF-8");
		return str;
	}

	// int转换成字节数组（高位在前）
	public static byte[] intToByteSml(int res, int len) {
		// Big-endian: len 1 keeps only the low byte (258 gives {2}); any other len writes four
		// bytes most significant first, so 0x01020304 gives {1,2,3,4}. Such a len must be at least
		// 4, and slots past index 3 stay zero.
		byte[] targets;
		if (len == 1) {
			targets = new byte[len];
			targets[0] = (byte) (res & 0xff);// 最低位
		} else {
			targets = new byte[len];
			targets[0] = (byte) ((res >>> 24) & 0xff);// 最高位,无符号右移。
			targets[1] = (byte) ((res >>> 16) & 0xff);// 次高位
			targets[2] = (byte) ((res >>> 8) & 0xff);// 次低位
			targets[3] = (byte) (res & 0xff);// 最低位
		}
		return targets;
	}

	/**
	 * Inverse of intToByteSml: a one-byte array gives an unsigned 0..255, otherwise the first four
	 * bytes are read most significant first, so {1,2,3,4} gives 16909060 (0x01020304).
	 */
	public static int SmlbytesToInt(final byte[] addr) {
		int addnum;
		if (addr.length == 1) {
			addnum = addr[0] & 0xFF;
		} else {
			addnum = (addr[0] & 0xFF) << 8 | (addr[1] & 0xFF);
			addnum = (addnum << 8 | (addr[2] & 0xFF));
			addnum = (addnum << 8 | (addr[3] & 0xFF));
		}
		return addnum;
	}

	// 返回空字节数组
	public static byte[] int2bytebig(int res) {
		byte[] targets = new byte[] {};
		return targets;
	}

	// 小端字节序转int
	public static int bigbyte2int(byte[] res) {
		// byte数组的最后一位为最高位
		int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
				| ((res[2] << 24) >>> 8) | (res[3] << 24);
		// Little-endian: res[0] is the lowest byte, so {4,3,2,1} gives 0x01020304. The masks and
		// the <<24 >>>8 shift keep sign extension of negative bytes out of the higher bits.
		return targets;
	}

	private FUti() {
	}

	/**
	 * Shared by every getRandom overload and, through them, by all the shuffle methods.
	 */
	private static Random random = new Random();

	/**
	 * Returns 0 to n-1 for n above 1; n of 0 or 1 returns 0, and a negative n gives n to -1.
	 */
	public static int getRandom(int n) {
		return getRandom(0, n);
	}

	/**
	 * The upper bound is exclusive whichever argument is larger: getRandom(3, 7) is 3 + r % 4 and
	 * getRandom(7, 3) is r % 4 + 3, both 3..6. Bounds one apart return the smaller, equal bounds
	 * return n1.
	 */
	public static int getRandom(int n1, int n2) {
		if (n2 > n1) {
			if (n2 != n1 + 1)
				n1 = n1 + Math.abs(random.nextInt()) % (n2 - n1);
		} else if (n1 > n2) {
			if (n1 == n2 + 1)
				n1 = n2;
			else
				n1 = Math.abs(random.nextInt()) % (n1 - n2) + n2;
		}
		return n1;
	}

	/**
	 * Uniform from the smaller bound up to but excluding the larger, whichever order they come in;
	 * equal bounds return n1.
	 */
	public static float getRandom(float n1, float n2) {
		if (n2 > n1) {
			n1 = n1 + Math.abs(random.nextFloat()) * (n2 - n1);
		} else if (n1 > n2) {
			n1 = Math.abs(random.nextFloat()) * (n1 - n2) + n2;
		}
		return n1;
	}

	/**
	 * Same rule as the float version at double precision.
	 */
	public static double getRandom(double n1, double n2) {
		if (n2 > n1) {
			n1 = n1 + Math.abs(random.nextDouble()) * (n2 - n1);
		} else if (n1 > n2) {
			n1 = Math.abs(random.nextDouble()) * (n1 - n2) + n2;
		}
		return n1;
	}

	/**
	 * An interrupt during the sleep is printed and swallowed, and Thread.sleep clears the
	 * interrupt flag, so the caller resumes without seeing it.
	 */
	public static void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private static long timeBegin = 0;

	// 时间起点：2010年2月1日（Calendar的月份从0开始）
	static {
		Calendar cal = Calendar.getInstance();
		// set(year, month, day) leaves the hour, minute, second and millisecond of the
		// class-loading moment in place, so timeBegin carries that time of day.
		cal.set(2010, 1, 1);
		timeBegin = cal.getTimeInMillis();
	}

	/**
	 * Seconds elapsed since timeBegin, truncated toward zero and narrowed to int.
	 */
	public static int currentTimeSecond() {
		return (int) ((System.currentTimeMillis() - timeBegin) / 1000);
	}

	public static int timeSecond(long timeMillis) {
		return (int) ((timeMillis - timeBegin) / 1000);
	}

	/**
	 * Inverse of timeSecond down to whole seconds: an instant 5500 ms after timeBegin gives
	 * timeSecond 5, and timeMillis(5) gives timeBegin + 5000.
	 */
	public static long timeMillis(long timeSecond) {
		return timeSecond * 1000 + timeBegin;
	}

	/**
	 * Caches each resolved Class by name so later loadObject calls skip the lookup; the first
	 * loader used for a name decides which class is cached.
	 */
	private static Map<String, Class<?>> classInstance = new HashMap<String, Class<?>>();

	public static Object loadObject(String name) {
		return loadObject(name, null);
	}

	public static Object loadObject(String name, ClassLoader loader) {
		try {
			Class<?> c = classInstance.get(name);
			if (c == null) {
				if (loader != null)
					c = loader.loadClass(name);
				else
					c = Class.forName(name);
				classInstance.put(name, c);
			}
			// A new object is built on every call through the no-argument constructor; any lookup
			// or construction failure is printed and null is returned.
			return c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Counts characters with code points 0..255 as 1 and all others as 2, so "a中" counts 3.
	 */
	public static int getWordCount(String content) {
		int count = 0;
		for (int i = 0; i < content.length(); i++) {
			int c = Character.codePointAt(content, i);
			if (c >= 0 && c <= 255) {
				count++;
			} else {
				count += 2;
			}
		}
		return count;
	}

	/**
	 * Each index in [begin, end) is swapped with a random index in the same half-open range; end
	 * is exclusive, so randomArray(objs) covers the whole array.
	 */
	public static void randomArray(Object[] objs, int begin, int end) {
		for (int i = begin; i < end; i++) {
			int r = FUti.getRandom(begin, end);
			Object ob = objs[i];
			objs[i] = objs[r];
			objs[r] = ob;
		}
	}

	public static void randomArray(Object[] objs) {
		randomArray(objs, 0, objs.length);
	}

	/**
	 * Same swap rule over the whole list, through get and set.
	 */
	public static void randomList(List objs) {
		int size = objs.size();
		for (int i = 0; i < size; i++) {
			int r = FUti.getRandom(0, size);
			Object obI = objs.get(i);
			Object obR = objs.get(r);
			objs.set(i, obR);
			objs.set(r, obI);
		}
	}

	/**
	 * Walks end from the last index down to 1, swapping it with an index drawn from [0, i), always
	 * below end. For size 4: slot 3 swaps with 0 or 1, slot 2 with 0, slot 1 with 0. Lists of size
	 * 0 or 1 stay unchanged.
	 */
	public static void randomFabaoList(List objs) {
		int begin = 0;
		int end = objs.size() - 1;
		for (int i = end - 1; i >= begin; i--) {
			int r = FUti.getRandom(begin, i);
			Object obR = objs.get(r);
			Object obI = objs.get(end);
			objs.set(end, obR);
			objs.set(r, obI);
			end--;
		}
	}

	/**
	 * Milliseconds since local midnight of the given instant: 01:00:00.250 gives 3600250, and the
	 * result stays below 86,400,000, so it fits an int.
	 */
	public static int todayMills(long mill) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mill);
		int second = cal.get(Calendar.HOUR_OF_DAY) * 3600
				+ cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
		return (second * 1000 + cal.get(Calendar.MILLISECOND));
	}

	public static int todayWeekDay(long mill) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mill);
		// Calendar numbers the days 1 for Sunday through 7 for Saturday.
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	// 当月时间
	public static int[] getDateInfo() {
		int datetime[] = new int[3];
		Calendar cal = Calendar.getInstance();
		datetime[0] = cal.get(Calendar.YEAR);
		// MONTH is zero-based, so 1 is added to give 1..12.
		datetime[1] = cal.get(Calendar.MONTH) + 1;
		datetime[2] = cal.get(Calendar.DAY_OF_MONTH);
		return datetime;
	}

	// 当周时间
	public static int[] getWeekInfo() {
		int weekinfo[] = new int[3];
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置星期一为一周开始的第一天
		weekinfo[0] = cal.get(Calendar.YEAR);
		weekinfo[1] = cal.get(Calendar.WEEK_OF_YEAR);
		// Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday becomes 0 after
		// subtracting one and is replaced by 7.
		weekinfo[2] = (cal.get(Calendar.DAY_OF_WEEK) - 1 == 0 ? 7 : cal
				.get(Calendar.DAY_OF_WEEK) - 1);// 获取中国习惯日（利用当前日-1）
		return weekinfo;
	}

	// 当月时间
	public static int getCurrentMonth() {
		Calendar cal = Calendar.getInstance();
		return (cal.get(Calendar.MONTH) + 1);
	}

	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取ip地址列表
	 * 
	 * @return
	 */
	public static List<String> getIpList() {
		// Collects the text form of every address on every interface, loopback and IPv6 included;
		// any failure while enumerating returns null instead of a partial list.
		List<String> ipList = null;
		try {
			ipList = new ArrayList<String>();
			NetworkInterface ni = null;
			for (Enumeration<NetworkInterface> faces = NetworkInterface
					.getNetworkInterfaces(); faces.hasMoreElements();) {
				ni = faces.nextElement();
				for (Enumeration<InetAddress> ips = ni.getInetAddresses(); ips
						.hasMoreElements();) {
					InetAddress inetAddress = ips.nextElement();
					String host = inetAddress.getHostAddress();
					if (!host.equals("")) {
						ipList.add(host);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ipList = null;
		}
		return ipList;
	}

	/**
	 * find() matches anywhere in the address, so a pattern must be anchored, as in
	 * "^192\\.168\\.", to test a prefix; the loop stops at the first matching address, and the
	 * pattern and each address are printed to standard error.
	 */
	public static boolean ipMatch(String regix) {
		boolean isIp = false;
		List<String> ipList = getIpList();
		for (String host : ipList) {
			Pattern p = Pattern.compile(regix);
			Matcher m = p.matcher(host);
			System.err.println("" + regix);
			System.err.println("GM HOST-->" + host);
			if (m.find()) {
				System.err.println("GM FIND-->" + "true");
				isIp = true;
				break;
			}
		}

		return isIp;
	}

	public static String getCurrDate() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String getCurrDateTime() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(calendar.getTime());
	}

	public static void main(String[] args) {
		System.out.println(URLEncoder.encode("fang"));
	}

	public static int getDaySum(int currentYear) {
		int days;
		GregorianCalendar gre = new GregorianCalendar();
		// Leap years by GregorianCalendar rules (divisible by 4, except centuries not divisible by
		// 400) give 366, all others 365.
		if (gre.isLeapYear(currentYear)) {
			days = 366;
		} else {
			days = 365;
		}
		return days;
	}

	public static int gmChangeDay = 0;

	/**
	 * One formatter shared by every getTimeFormat call; its pattern puts two hyphens between year,
	 * month and day.
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy--MM--dd HH:mm");

	public static String getTimeFormat(Date date) {
		return timeFormat.format(date);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 11 dp at
		// density 1.5 is 16.5, giving 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 17 px at density 1.5 is 11.33, giving 11.
		return (int) (pxValue / scale + 0.5f);
	}
}
