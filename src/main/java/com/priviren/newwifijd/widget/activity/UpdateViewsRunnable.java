package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.R;

// 显示空提醒的布局，并更新全选按钮的文字
final class UpdateViewsRunnable implements Runnable {
	final FileUploadActivity activity;

	UpdateViewsRunnable(FileUploadActivity act) {
		this.activity = act;
	}

	/**
	 * 0 and 8 are View.VISIBLE and View.GONE: with no photos the empty panel shows and the list
	 * leaves the layout, otherwise the other way round.
	 */
	@Override
	public final void run() {
		boolean empty = this.activity.uploadAdapter.getCount() == 0;
		// 没有相片时显示空提醒的布局
		this.activity.emptyPanel.setVisibility(empty ? 0 : 8);
		// 没有相片时隐藏列表
		this.activity.listPanel.setVisibility(empty ? 8 : 0);
		//判断是否全部选中
		if (this.activity.uploadAdapter.isAllChecked())
		{
			//如果全部选中，显示--》全部取消
			this.activity.selectAllButton.setText(R.string.select_all_cancel);
		} 
		else
		{
			//显示--》全部选择
			this.activity.selectAllButton.setText(R.string.select_all);
		}
	}
}
