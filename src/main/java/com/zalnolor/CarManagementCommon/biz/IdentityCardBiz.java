package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class IdentityCardBiz {

	/**
	 * 查询身份证号是否有效。Returns the check service's JSON text (its "reason" field says the
	 * outcome), or "" when the service cannot be reached.
	 *
	 * @param cardNo 身份证号
	 */
	public static String getIdentityCar(String cardNo) {
		StringBuilder result = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			String url = TApplication.context.getString(R.string.setting_id_card_url)
					+ "?cardno=" + URLEncoder.encode(cardNo, "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				result.append(line);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			result.setLength(0);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result.toString();
	}
}
