/*
 * Fetches a paper's first-level columns and a column's news by posting to the NewsAddress base
 * with the method name appended, then parsing the JSON answer. The two calls fail differently: the
 * column list throws JHException, while the news list returns null.
 */
package com.jh.news.v4;

import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.news.imageandtest.bean.PaperDto;
import com.jh.news.imageandtest.bean.SideiItemDto;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequestUtil {

	private static String newsAddress(String method) {
		return AddressConfig.getInstance().getAddress("NewsAddress") + method;
	}

	/** The first-level columns of the paper. */
	public static List<SideiItemDto> GetOneLevelPartDto(PaperDto paper) throws JHException {
		SideiItemDto[] parts = null;
		try {
			parts = GsonUtil.parseMessage(NetworkUtils.post(newsAddress("GetOneLevelParts"), paper),
					SideiItemDto[].class);
		} catch (IOException e) {
		}
		// Null covers both an IOException and an answer that GsonUtil could not parse.
		if (parts == null) {
			throw new JHException("get firstPart error");
		}
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
		// can add to.
		return new ArrayList<SideiItemDto>(Arrays.asList(parts));
	}

	public static PartListDTO getPartListDTO(String partId) {
		// Without a type, 0 is sent as orderStatus.
		return getPartListDTO(partId, 0);
	}

	/** The column's news, null on failure; type is the column's orderStatus. */
	public static PartListDTO getPartListDTO(String partId, int type) {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("partId", partId);
		request.put("orderStatus", type);
		try {
			return GsonUtil.parseMessage(NetworkUtils.post(newsAddress("GetPartNews"), request), PartListDTO.class);
		} catch (IOException e) {
			// Unparseable answers also come back as null, through GsonUtil.
			return null;
		}
	}
}
