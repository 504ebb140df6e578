package com.lorvatix.castel_test.bll;

import java.util.Calendar;
import java.util.Date;

/**
 * 此类对于日期进行处理，处理日期范围的端点问题
 * @CLassName: DateProcessor
 */
public class DateProcessor {
	/**
	 * Both dates are "now": the start is taken again by each StartDateProcess call, the end by each
	 * process call.
	 */
	private Date mStartDate = new Date();			//起始时间
	private Date mEndDate = new Date();				//结束时间
	private Date mStartReturnDate;					//返回的开始时间
	private Date mEndReturnDate;					//返回的结束时间
	private static DateProcessor mDateProcessor;
	private Calendar mCalendar = Calendar.getInstance();
	private boolean mIsOk = true;
	
	private DateProcessor(){}				//确保单例
	
	/* 设置返回的开始时间 */
	public void setStartReturnDate(Date startReturnDate){
		mStartReturnDate = startReturnDate;
	}
	
	/* 设置返回的结束时间 */
	public void setEndReturnDate(Date endReturnDate){
		mEndReturnDate = endReturnDate;
	}
	
	/* 返回开始时间 */
	public Date getStartReturnDate(){
		return mStartReturnDate;
	}
	
	/* 返回结束时间*/
	public Date getEndReturnDate(){
		return mEndReturnDate;
	}
	
	/* 返回单例 */
	public static DateProcessor getInstance(){
		// Made on the first call. All callers share the same dates and mIsOk.
		if(mDateProcessor == null){
			mDateProcessor = new DateProcessor();
		}
		
		return mDateProcessor;
	}
	
	/* 获取当前时间 */
	public Date getStartDate(){
		return mStartDate;
	}
	
	/* 获取当前时间 */
	public Date getEndDate(){
		return mEndDate;
	}
	
	/* 开始时间为空或晚于当前时间时，取当前时间的30天前 */
	public Date StartDateProcess(Date startDate){
		// Example: if now is day 100, a null start or one on day 120 becomes day 70.
		mStartDate = new Date();
		if(startDate == null ||startDate.after(mStartDate)) {
			mCalendar.setTime(mStartDate);
			mCalendar.add(Calendar.DAY_OF_YEAR, -30);
			startDate = mCalendar.getTime();
		}
		
		return startDate;
	}
	
	
	/* 结束日期的处理 */
	private Date EndDateProcess(Date EndDate){
		// EndDate and mStartReturnDate must both be non-null; process() sets the start before
		// calling this.
		if(EndDate.after(mEndDate)) {
			EndDate = mEndDate;
		}else if(EndDate.before(mStartReturnDate) || !mIsOk){
			mCalendar.setTime(mStartReturnDate);
			mCalendar.add(Calendar.DAY_OF_YEAR, 30);
			EndDate = mCalendar.getTime();
		}else{
			mCalendar.setTime(EndDate);
			mCalendar.add(Calendar.DAY_OF_YEAR, -30);
			if(mCalendar.getTime().after(mStartReturnDate)){
				mIsOk = false;
			}
		}
		
		return EndDate;
	}
	
	/* 对于各种端点进行的过滤处理 */
	public void process(){
		Date startDate = mStartReturnDate;
		Date endDate = mEndReturnDate;
		
		mStartReturnDate = StartDateProcess(startDate);
		mEndDate = new Date();
		mIsOk = true;
		// Four passes with the same end. Example: start day 0, end day 50. The first pass clears
		// mIsOk, and the next pass sets the end to day 30. Each call starts again with mIsOk true.
		for(int i = 1; i <= 4; i++){
			mEndReturnDate = EndDateProcess(endDate);
		}
	}
}
