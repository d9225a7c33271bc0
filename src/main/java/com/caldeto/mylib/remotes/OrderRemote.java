/*
 * Covers order queries and order actions. Each public method builds a JSON body and sends it
 * through RemoteUitl.requestData under a fixed command code. The shorter getOrders, getOrder and
 * getOrdersByTime methods all funnel into the eight-argument getOrders, filling unused filters
 * with null or 0. reject and distribution funnel into rejectOrDistribution with a fixed state
 * string. Exceptions are printed and reported as a ResultMessage with a false flag.
 */
package com.caldeto.mylib.remotes;

import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Order;
import com.caldeto.mylib.entity.User;

import java.util.Date;

import org.json.JSONObject;

/**
 * 订单相关接口
 */
public class OrderRemote {

	/**
	 * 查询所有订单信息
	 */
	public static ResultMessage getOrders(String userGuid, int pageIndex, int pageSize) {
		// Paging only: the state, order code, time range and wait filter are null, so none of
		// those keys appear in the request.
		return getOrders(userGuid, null, pageIndex, pageSize, null, null, null, null);
	}
	
	/**
	 * 查询所有订单信息
	 */
	public static ResultMessage getOrders(String userGuid, String waitHandle, int pageIndex, int pageSize) {
		// waitHandle is passed as the last argument of the full method; the second slot is
		// acceptState and stays null.
		return getOrders(userGuid, null, pageIndex, pageSize, null, null, null, waitHandle);
	}
	
	/**
	 * 根据条件查询订单信息
	 * @param userGuid
	 * @param orderCode
	 * @return
	 */
	public static ResultMessage getOrder(String userGuid, String orderCode) {
		// Page index and size are passed as 0. The full method still sends PageIndex and PageSize
		// with those zeros because it never omits them.
		return getOrders(userGuid, null, 0, 0, orderCode, null, null, null);
	}

	/**
	 * 根据条件查询订单信息
	 * 
	 * @param userGuid
	 * @param acceptState
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static ResultMessage getOrdersByTime(String userGuid, String acceptState, String startTime,
			String endTime) {
		// The state and time-range filter are used with zero paging. startTime and endTime are
		// only sent when not empty, so either bound can be left open.
		return getOrders(userGuid, acceptState, 0, 0, null, startTime, endTime, null);
	}

	/**
	 * 查询订单信息
	 */
	public static synchronized ResultMessage getOrders(String userGuid, String acceptState, int pageIndex, int pageSize,
			String orderCode, String startTime, String endTime, String waitHandle) {
		// static synchronized locks on the OrderRemote class, so concurrent calls through any
		// getOrders overload run one at a time. The other methods here do not take this lock.
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			// GetStaffGuid, PageIndex and PageSize are always sent. Each string filter below is
			// added only when StringUtils.isEmpty reports it as not empty.
			obj.put("GetStaffGuid", userGuid);
			if (!StringUtils.isEmpty(acceptState)) {
				obj.put("AcceptState", acceptState);
			}
			obj.put("PageIndex", pageIndex);
			obj.put("PageSize", pageSize);
			if (!StringUtils.isEmpty(startTime)) {
				obj.put("startTime", startTime);
			}
			if (!StringUtils.isEmpty(endTime)) {
				obj.put("endTime", endTime);
			}
			if (!StringUtils.isEmpty(waitHandle)) {
				obj.put("WaitHandle", waitHandle);
			}
			if (!StringUtils.isEmpty(orderCode)) {
				obj.put("OrderCode", orderCode);
			}
			rm = RemoteUitl.requestData("017", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 接单
	 * @param orderId 订单id
	 * @param acceptTime 打单时间
	 * @return
	 */
	public static ResultMessage receive(String orderId, String acceptTime) {
		// userGuid is passed as null. org.json's put drops a key whose value is null, so this
		// request carries no userGuid field.
		return receive(orderId, acceptTime, null);
	}

	/**
	 * 接单
	 * @param orderId 订单id
	 * @param acceptTime 打单时间
	 * @param userGuid
	 * @return
	 */
	public static ResultMessage receive(String orderId, String acceptTime, String userGuid) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("orderId", orderId);
			// acceptTime goes out under the key createTime, not under a key of its own.
			obj.put("createTime", acceptTime);
			obj.put("userGuid", userGuid);
			rm = RemoteUitl.requestData("020", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 上门件　接单发单
	 * @param guid 业务员id
	 * @param order 订单信息
	 * @return
	 */
	public static ResultMessage acceptAndSend(String guid, Order order) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			// The order's code becomes orderId and its express number becomes waybillId. A null
			// order throws here and comes back as a false flag through the catch.
			obj.put("orderId", order.getOrderCode());
			obj.put("createTime", order.getCreateTime());
			obj.put("guid", guid);
			obj.put("type", order.getOperateType());
			obj.put("waybillId", order.getExpNo());
			rm = RemoteUitl.requestData("018", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 查询收件、发件信息
	 * @param guid
	 * @param type
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static ResultMessage getAcceptOrSendOrders(String guid, String type, String startTime, String endTime) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("guid", guid);
			obj.put("type", type);
			obj.put("startTime", startTime);
			obj.put("endTime", endTime);
			rm = RemoteUitl.requestData("025", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 查询收件信息
	 */
	public static ResultMessage getAcceptOrderInfo(User user, String orderId) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			// user must be non-null. Otherwise the exception is caught and the call returns a
			// false flag without contacting the server.
			obj.put("staff_guid", user.getUserGuid());
			obj.put("order_id", orderId);
			rm = RemoteUitl.requestData("029", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 保存收件信息
	 */
	public static ResultMessage saveOrderRecord(User user, Order order) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("order_id", order.getOrderCode());
			obj.put("exp_no", order.getExpNo());
			obj.put("guid", user.getUserGuid());
			obj.put("get_time", order.getCreateTime());
			// The keys use the spelling provice_id and provice_name as written. The values are the
			// order's province getters.
			obj.put("provice_id", order.getProvinceId());
			obj.put("provice_name", order.getProvinceName());
			obj.put("city_id", order.getCityId());
			obj.put("city_name", order.getCityName());
			obj.put("area_id", order.getAreaId());
			obj.put("area_name", order.getAreaName());
			obj.put("city_id", order.getCityId());
			obj.put("city_name", order.getCityName());
			obj.put("address", order.getReceiveAddress());
			// The order amount is sent under cod_value.
			obj.put("cod_value", order.getAmount());
			obj.put("signstipple_guid", order.getSignStippleGuid());
			obj.put("signstipple_name", order.getSignStippleName());
			obj.put("signstipple_code", order.getSignStippleCode());
			
			rm = RemoteUitl.requestData("032", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}

	/**
	 * 拒接或分配订单
	 * 
	 * @param userId
	 * @param staffId
	 * @param staffCode
	 * @param orderid
	 * @param state
	 * @param time
	 * @param reason
	 * @return
	 */
	public static ResultMessage rejectOrDistribution(String userId, String staffId, String staffCode,
		String orderid, String state, String time, String reason) {
		ResultMessage rm = new ResultMessage();

		try {
			JSONObject obj = new JSONObject();
			obj.put("stipple_guid", userId);
			obj.put("staff_code", staffCode);
			obj.put("staff_guid", staffId);
			obj.put("handle_state", state);
			obj.put("handle_reason", reason);
			obj.put("handle_time", time);
			obj.put("order_id", orderid);
			// create_time is always stamped with the device's current time via
			// DateUtil.stringForDate. It is separate from the caller-supplied handle_time.
			obj.put("create_time", DateUtil.stringForDate(new Date()));
			rm = RemoteUitl.requestData("030", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}
	
	/**
	 * 拒接单接口
	 * 
	 * @param userId
	 * @param orderid
	 * @param reason
	 * @return
	 */
	public static ResultMessage reject(String userId, String orderid, String reason)
	{
		// Rejection passes state "2" with null staff fields and time. Since org.json drops null
		// values, the request carries stipple_guid, handle_state, handle_reason, order_id and
		// create_time.
		return rejectOrDistribution(userId, null, null, orderid, "2", null, reason);
	}
	
	/**
	 * 分配订单接口
	 * 
	 * @param userId
	 * @param staffId
	 * @param staffCode
	 * @param orderId
	 * @param time
	 * @return
	 */
	public static ResultMessage distribution(String userId, String staffId, String staffCode,
			String orderId, String time)
	{
		// Distribution passes state "1" and a null reason, so handle_reason is left out while the
		// staff fields and handle_time are sent.
		return rejectOrDistribution(userId, staffId, staffCode, orderId, "1", time, null);
	}

	/**
	 * 订单提示相关信息
	 * 
	 * @param userId
	 * @param state
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static ResultMessage queryOrderHelper(String userId, String state, int pageIndex, int pageSize) {
		ResultMessage rm = new ResultMessage();
		try {
			JSONObject obj = new JSONObject();
			obj.put("user_guid", userId);
			obj.put("msg_state", state);
			obj.put("page_index", pageIndex);
			obj.put("page_size", pageSize);
			// pageIndex and pageSize are always sent, here under the snake_case keys page_index
			// and page_size, unlike the PageIndex and PageSize keys used by getOrders.
			rm = RemoteUitl.requestData("034", obj);
		} catch (Exception e) {
			e.printStackTrace();
			rm.setFlag(false);
		}
		return rm;
	}
}
