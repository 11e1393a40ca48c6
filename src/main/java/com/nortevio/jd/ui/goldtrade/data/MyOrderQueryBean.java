/*
 * Turns lists of trade query results (today's or past orders, and today's or past fills) into
 * uniform display rows. ConvertItemBean picks one of four mappings from the runtime type of the
 * first element and casts every element to that type, so the list must not mix result types. Order
 * rows derive the filled quantity and map the numeric status through getEnum. Fill rows are always
 * marked fully filled. Dates and times are formatted with DateUtil patterns.
 */
package com.nortevio.jd.ui.goldtrade.data;

import com.nortevio.tools.DateUtil;
import com.nortevio.trade.model.enmu.ExchangeType;
import com.nortevio.trade.model.result.HistoryCommitDetailResult;
import com.nortevio.trade.model.result.HistoryDelegateDetailResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is used either as one display row or as the converter that builds rows; T only
 * types the list passed to ConvertItemBean.
 */
public class MyOrderQueryBean<T> {

	// 合约品种
	public String order_category;
	// 买开卖平
	public ExchangeType order_direction;
	// 委托成交时间
	public String order_trust_time;
	// 委托数量
	public int order_trust_num;
	// 成交数量
	public int order_success_num;
	// 委托价格
	public double order_trust_price;
	// 当前委托状态
	public OrderStatusType order_status;
	// 委托撤单时间
	public String order_remove;
	// 委托撤单日期
	public String order_remove_date;

	//列表类型：委托单 true，还是成交单 false
	public boolean isDelegateOrder;

	/**
	 * Pairs each numeric order status code from the server with its display label; getKey returns
	 * the code and getValue the label.
	 */
	public static enum OrderStatusType {
		ALREADY_STRUTS(1,"已委托"), ALL_COMPLETE(2,"已成交"), ALL_REMOVE(3,"已撤单") ,APPLYING(4,"正在申报"), 
		NO_VOID(5,"无  效"), PART_S_PART_R(6,"部成部撤"), PART_SUCCESS(7,"部分成交"), SYSTEM_REMOVE(8,"系统撤销");
		public int status;
		public String str;
		
		public int getKey() {
			return status;
		}
		public String getValue() {
			return str;
		}
		OrderStatusType(int status, String str) {
			this.status = status;
			this.str = str;
		}
	}

	/**
	 * Maps status codes 1 to 8 to their constants; any other code, such as 0 or 9, falls back to
	 * ALL_COMPLETE.
	 */
	public OrderStatusType getEnum(int status){
		OrderStatusType type;
		switch (status) {
		case 1:
			type = OrderStatusType.ALREADY_STRUTS;
			break;
		case 2:
			type = OrderStatusType.ALL_COMPLETE;
			break;
		case 3:
			type = OrderStatusType.ALL_REMOVE;
			break;
		case 4:
			type = OrderStatusType.APPLYING;
			break;
		case 5:
			type = OrderStatusType.NO_VOID;
			break;
		case 6:
			type = OrderStatusType.PART_S_PART_R;
			break;
		case 7:
			type = OrderStatusType.PART_SUCCESS;
			break;
		case 8:
			type = OrderStatusType.SYSTEM_REMOVE;
			break;
		default:
			type = OrderStatusType.ALL_COMPLETE;
			break;
		}
		return type;
	}

	/**
	 * Null or empty input returns an empty list, and so does a list whose first element matches
	 * none of the four result types.
	 */
	public List<MyOrderQueryBean> ConvertItemBean(List<T> queryorders){
		List<MyOrderQueryBean> moqb = new ArrayList<MyOrderQueryBean>();
		if(queryorders == null )
			return moqb;
		if(queryorders.size() == 0)
			return moqb;
		if(queryorders.get(0) instanceof TodayDelegateDetailResult){
			for(int i=0;i<queryorders.size();i++ ){
				MyOrderQueryBean mob = new MyOrderQueryBean();
				TodayDelegateDetailResult tdr = (TodayDelegateDetailResult)queryorders.get(i);
				mob.isDelegateOrder = true;
				mob.order_category = tdr.cntrtCode;
				mob.order_direction = ExchangeType.getTypeByStr(tdr.trCode);
				mob.order_trust_time = DateUtil.format(tdr.time, "HH:mm");
				mob.order_trust_num = tdr.qty;	
				// Filled quantity is the order quantity minus the unfilled part, for example qty
				// 10 and unDlQty 3 give 7.
				mob.order_success_num = tdr.qty - tdr.unDlQty;
				mob.order_trust_price = tdr.pri;
				mob.order_status = mob.getEnum(tdr.sta);
				mob.order_remove  = DateUtil.format(tdr.celTm, "HH:mm");
				// Today's rows take the cancel date from the current clock with a "(今日)" suffix,
				// not from the result.
				mob.order_remove_date = DateUtil.format(DateUtil.getNow().getTime() , "yyyy年MM月dd日") + "(今日)";
				moqb.add(mob);
			}
		}else if(queryorders.get(0) instanceof TodayCommitDetailResult){
			for(int i=0;i<queryorders.size();i++ ){
				MyOrderQueryBean mob = new MyOrderQueryBean();
				TodayCommitDetailResult tdr = (TodayCommitDetailResult)queryorders.get(i);
				mob.isDelegateOrder = false;
				mob.order_category = tdr.coI;
				mob.order_direction = ExchangeType.getTypeByStr(""+tdr.exchType);
				mob.order_trust_time = DateUtil.format(tdr.turnoverTime, "HH:mm");
				mob.order_trust_num = tdr.qty;
				mob.order_success_num = tdr.qty;
				mob.order_trust_price = tdr.price;
				// A fill record is complete by definition, so status is fixed, and the cancel time
				// is set to the placeholder "00:00".
				mob.order_status = OrderStatusType.ALL_COMPLETE;
				mob.order_remove  = "00:00";
				mob.order_remove_date = DateUtil.format(DateUtil.getNow().getTime() , "yyyy年MM月dd日") + "(今日)";
				moqb.add(mob);
			}
		}else if(queryorders.get(0) instanceof HistoryCommitDetailResult){
			for(int i=0;i<queryorders.size();i++ ){
				MyOrderQueryBean mob = new MyOrderQueryBean();
				HistoryCommitDetailResult tdr = (HistoryCommitDetailResult)queryorders.get(i);
				mob.isDelegateOrder = false;
				mob.order_category = tdr.coI;
				mob.order_direction = ExchangeType.getTypeByStr(""+tdr.exchType);
				mob.order_trust_time = DateUtil.format(tdr.holdTime, "HH:mm");
				mob.order_trust_num = tdr.quantity;
				mob.order_success_num = tdr.quantity;
				mob.order_trust_price = tdr.price;
				mob.order_status = OrderStatusType.ALL_COMPLETE;
				mob.order_remove  = "00:00";
				// Past fills take their date from holdTime, so each row shows its own day.
				mob.order_remove_date = DateUtil.format(tdr.holdTime , "yyyy年MM月dd日") ;
				moqb.add(mob);
			}
		}else if(queryorders.get(0) instanceof HistoryDelegateDetailResult){
			for(int i=0;i<queryorders.size();i++ ){
				MyOrderQueryBean mob = new MyOrderQueryBean();
				HistoryDelegateDetailResult tdr = (HistoryDelegateDetailResult)queryorders.get(i);
				mob.isDelegateOrder = true;
				mob.order_category = tdr.cntrtCode;
				mob.order_direction = ExchangeType.getTypeByStr(tdr.trCode);
				mob.order_trust_time = DateUtil.format(tdr.time, "HH:mm");
				mob.order_trust_num = tdr.qty;
				// Past orders use rmaQty as the unfilled part, for example qty 5 and rmaQty 5 give
				// 0 filled.
				mob.order_success_num = (tdr.qty - tdr.rmaQty);
				mob.order_trust_price = tdr.pri;
				mob.order_status = mob.getEnum(tdr.sta);
				mob.order_remove  = DateUtil.format(tdr.celTm, "HH:mm");
				// Past orders take the cancel date from celTm rather than from the current clock.
				mob.order_remove_date = DateUtil.format(tdr.celTm , "yyyy年MM月dd日") ;
				moqb.add(mob);
			}
		}
		return moqb;
	}

	/**
	 * Maps the four direction codes 4041 to 4044 to buy/sell open/close labels; any other code
	 * returns "Null", and a null argument throws from the string switch.
	 */
	private String getTrCode(String trCode){
		String s = "Null";
		switch (trCode) {
		case "4041":
			s = "买/开";
			break;
		case "4042":
			s = "卖/开";
			break;
		case "4043":
			s = "买/平";
			break;
		case "4044":
			s = "卖/平";
			break;
		default:
			break;
		}
		return s;
	}
}
