package com.caldeto.mylib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.caldeto.mylib.model.PayParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 数据层的公共规则：统计的日期区间、JSON 取值不抛异常、输入校验自行提示、文本取数与金额格式 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@Test
	public void dateUtil() {
		// 近三天：跨月（闰年二月）往前数
		assertEquals("2024/02/28", DateUtil.getSpecifiedDayBefore("2024/03/01", -2));
		// 本月：首日为1号，末日的次日为下月1号
		String start = DateUtil.getDateMonthStart("yyyy/MM/dd"), end = DateUtil.getDateMonthEed("yyyy/MM/dd");
		assertEquals(DateUtil.date2Str(new Date(), "yyyy/MM") + "/01", start);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DateUtil.dateLong(end, "yyyy/MM/dd"));
		assertEquals(start.substring(0, 7), end.substring(0, 7));
		c.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
		// 定位保存间隔：时间文本与毫秒数往返，无法解析为0
		long now = System.currentTimeMillis() / 1000 * 1000;
		assertEquals(now, DateUtil.dateLong(DateUtil.stringForDate(new Date(now)), "yyyy-MM-dd HH:mm:ss"));
		assertEquals(0, DateUtil.dateLong("", "yyyy-MM-dd HH:mm:ss"));
	}

	@Test
	public void jsonUtils() throws Exception {
		JSONObject o = new JSONObject("{\"v\":null,\"n\":\"12\",\"orders\":[{\"a\":1}]}");
		assertEquals("", JsonUtils.getJsonString(o, "missing"));
		assertEquals("", JsonUtils.getJsonString(o, "v"));
		assertEquals("", JsonUtils.getString(null, "v"));
		assertEquals(12, JsonUtils.getInt(o, "n"));
		assertEquals(1, JsonUtils.parseJsonArray(JsonUtils.getJsonString(o, "orders")).getJSONObject(0).getInt("a"));
		assertNull(JsonUtils.parseJsonObject("<html>"));
		assertNull(JsonUtils.parseJsonArray(""));
	}

	@Test
	public void validateUtil() {
		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setText("1380000000");
		assertFalse(ValidateUtil.isMobileNumber(et));
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		et.setText("11010519491231002");
		assertFalse(ValidateUtil.isIdentityCard(et));
		assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		et.setText("11010519491231002X");
		assertTrue(ValidateUtil.isIdentityCard(et));
		assertNull(ShadowToast.getLatestToast());
	}

	/** 文本中取数、按文件流复制文件、交易金额不随设备语言变 */
	@Test
	public void numbersFilesAndAmount() throws Exception {
		assertEquals(12, StringUtils.parseInteger("共12件"));
		assertEquals(13800000000L, StringUtils.parseLong("电话13800000000"));
		assertEquals(-1.5, StringUtils.parseDouble("-1.5"), 0);
		assertEquals(1200, StringUtils.parseDouble("1.2E3"), 0);

		File src = File.createTempFile("src", ".txt"), copy = File.createTempFile("copy", ".txt");
		Files.write(src.toPath(), "line 1\nline 2\n".getBytes("UTF-8"));
		StringUtils.createFile(new FileInputStream(src), copy.getPath());
		assertEquals("line 1\nline 2\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			PayParam pay = new PayParam();
			pay.setAmount("12.5");
			assertEquals("000000001250", pay.getAmount());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
