/*
 * Shows the search results passed from OrderSyncActivity and lets the user claim an order.
 * getExras reads the "list" extra into models. An inner adapter renders one row per model with its
 * cover, name, creation time, trade id and a copy action. A footer inflated under the list holds
 * the confirm button, which sends the first model's trade id to OrderSyncPresenter. The presenter
 * reports back through claimSuccess.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyUtil;
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.app.presenter.OrderSyncPresenter;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class OrderSyncListActivity extends MyActivity<OrderSyncPresenter> implements OrderSyncPresenter.OrderClaimInterface{
	private ImageView imageClose;
	private TextView txtTitle;
	private ListView listView;
	private Button btnConfirm;
	/**
	 * Shared by the confirm handler and the adapter. The adapter reads it directly, so it must be
	 * set before the list is drawn.
	 */
	private ArrayList<PromotionOrderListModel> models;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refresh_listview);
		super.onCreate(savedInstanceState);
	}

	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("搜索结果");
		listView = findViewById(R.id.listView);
		OrderAdapter orderAdapter = new OrderAdapter(mContext);
		listView.setAdapter(orderAdapter);
		View footer = LayoutInflater.from(mContext).inflate(R.layout.footer_order_sycn,listView,false);
		listView.addFooterView(footer);
		// The button lives in the footer, so it is looked up through the list rather than the
		// activity layout. This lookup finds it only because addFooterView has already run.
		btnConfirm = listView.findViewById(R.id.btnConfirm);
		
	}

	protected void getExras() {
		models = (ArrayList<PromotionOrderListModel>)mIntent.getSerializableExtra("list");
	}

	protected void setListener() {
		imageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first result is claimed, even when the list holds several. A missing or
				// empty list makes the tap do nothing.
				if (models!=null&&models.size()>0) {
					mPresenter.promotionOrderClaim(models.get(0).getTradeId());
				}
			}
		});
	}

	@Override
	protected void initPresenter() {
		mPresenter = new OrderSyncPresenter(this, this, this);
	}

	@Override
	public void claimSuccess() {
		showSuccess("订单同步成功");
	}

	private class OrderAdapter extends MyAdapter{

		public OrderAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// The row count equals the number of models. getItem and getItemId return fixed
			// values, so rows reach their data only through models.
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and the passed convertView is not reused,
			// so each row gets a fresh ViewHolder.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_sync,null,false);
			ViewHolder viewHolder = new ViewHolder(convertView);

			final PromotionOrderListModel model = models.get(position);
			viewHolder.txtName.setText(model.getGoodsName());
			viewHolder.txtDate.setText("创建日 "+model.getCreateTime());
			viewHolder.txtNO.setText("订单号 "+model.getTradeId());
			getImageWorker().loadImageBitmapFromUrl(model.getGoodsCover(), R.mipmap.icon_default, viewHolder.imageView);
			viewHolder.txtCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copy puts this row's trade id on the clipboard through MyUtil and confirms
					// with a toast.
					MyUtil.ClipboardContent(mContext,model.getTradeId());
					ToastUtil.showShortToast(mContext,"复制成功");
				}
			});
			return convertView;
		}
		private class ViewHolder{
			private ImageView imageView;
			private TextView txtName,txtDate,txtNO,txtCopy;
			public ViewHolder(View view) {
				imageView = view.findViewById(R.id.imageView);
				txtName = view.findViewById(R.id.txtName);
				txtDate = view.findViewById(R.id.txtDate);
				txtNO = view.findViewById(R.id.txtNO);
				txtCopy = view.findViewById(R.id.txtCopy);
			}
		}
	}
}
