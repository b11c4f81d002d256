/*
 * Account-name input that adds a drop-down arrow listing saved accounts of type 1 from a local
 * database, ordered by login_time. When the count query finds no such accounts, the arrow is
 * hidden. Tapping the arrow builds a PopupWindow with a height-capped ListView on first use, then
 * toggles it and swaps the arrow icon between down and up. Choosing a row copies its username into
 * the field. Each row's delete icon removes that account from the in-memory list and from the
 * database, and once the list is empty it dismisses the popup and hides the arrow.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

public class AccountInputLayout extends InputLayout implements OnClickListener {
    /**
     * Caps the popup list height at this many multiples of the field height: a 90 px tall field
     * gives a list of at most 270 px.
     */
    private static final int LIST_LINES = 3;
    private PopupWindow mPopupWindow;//下拉的所有账号弹框
    private AccountAdapter mPopupAdapter;//下拉的所有账号适配器
    /**
     * Set only in showOrHideImage. It stays 0 if the count query throws, which hides the arrow and
     * makes onClick ignore taps. Later deletions never update it.
     */
    private long mAccountCount;//普通账号的个数
    private DbUtils mDbUtils;
    private ImageView mImageView;
    private Context mContext;

    public AccountInputLayout(Context context) {
        super(context, 0);
        mContext = context;
    }

    @Override
    protected void init(Context context, int marginBottom) {
        super.init(context, marginBottom);
        // The same DbUtils instance is used for the count, the list query and the deletions made
        // by the adapter.
        mDbUtils = DbUtils.create(context, "yz_grarcade.db");
        addDropDownIcon(context);//显示下拉图标
    }

    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(mIconWidth, mIconWidth);
        // Sizes scale from mLayoutWidth on a 600-unit base: at a layout width of 1200 px the right
        // margin is 30 px and the padding is 20 px.
        imageParams.rightMargin = mLayoutWidth * 15 / 600;
        int padding = mLayoutWidth * 10 / 600;
        mImageView.setPadding(padding, padding, padding, padding);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(imageParams);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        // This can only hide the arrow, never show it again, so the arrow starts visible only when
        // saved accounts exist.
        showOrHideImage();
        addView(mImageView);
    }

    private void showOrHideImage() {
        try {
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(mAccountCount <= 0) {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        if (mAccountCount > 0) {
            // The popup is built on the first tap and reused afterwards, so its rows reflect the
            // database as it was at that first tap.
            if (mPopupWindow == null) {
                createPopup();
            }
            showOrHidePopup();
        }
    }

    private void createPopup() {
        ListView listView = createListView();
        // The popup's width is this layout's width at creation. Passing focusable true lets a
        // touch outside close it, and that fires the dismiss listener, which resets the arrow.
        mPopupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }

    private void showOrHidePopup() {
        if (mPopupWindow.isShowing()) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            mPopupWindow.showAsDropDown(this);
        }
    }

    private ListView createListView() {
        // getHeight is read when the popup is first built, after layout. Since it is never
        // negative, maxHeight > -1 always holds here and the AT_MOST cap applies.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {

            @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0xffd3d3d3));
        listView.setDividerHeight(mLayoutWidth * 2 / 600);
        List<Account> accountList = null;
        try {
            // If the query throws, accountList stays null and the adapter's getCount reports zero
            // rows.
            accountList = mDbUtils.findAll(Selector.from(Account.class).where("type", "=", 1).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        mPopupAdapter = new AccountAdapter(accountList);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listItemClick(mPopupAdapter, position);
            }
        });
        return listView;
    }

    //listView的item点击事件
    private void listItemClick(AccountAdapter popupAdapter, int position) {
        // The row's username replaces the field text. The popup is then closed whether or not the
        // text was set.
        Account account = popupAdapter.getItem(position);
        if(account != null && mEditText != null) {
            mEditText.setText(account.getUsername());
        }
        mPopupWindow.dismiss();
    }

    /**
     * One instance exists per row view. getView rebinds its account on every call, so a recycled
     * row's delete icon targets the account it currently shows.
     */
    private class OnDeleteClickListener implements OnClickListener {
        private Account account;

        public void setAccount(Account account) {
            this.account = account;
        }

        public void onClick(View v) {
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }
    }

    private class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            this.mAccounts = accounts;
        }

        public void update(List<Account> accounts) {
            mAccounts = accounts;
            notifyDataSetChanged();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Only newly built rows get a listener. The cast further down relies on every row
            // having been created in this branch with an OnDeleteClickListener.
            if (convertView == null) {
                AccountItemLayout accountItemLayout = new AccountItemLayout(mContext);
                accountItemLayout.setOnDeleteClickListener(new OnDeleteClickListener());
                view = accountItemLayout;
            } else {
                view = convertView;
            }
            AccountItemLayout accountItemLayout = (AccountItemLayout) view;
            Account account = getItem(position);
            accountItemLayout.setText(account.getUsername());
            OnDeleteClickListener onDeleteClickListener = (OnDeleteClickListener) accountItemLayout.getOnDeleteClickListener();
            onDeleteClickListener.setAccount(account);
            return accountItemLayout;
        }

        public long getItemId(int position) {
            return position;
        }

        public Account getItem(int position) {
            return mAccounts.get(position);
        }

        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        public void delete(Account account) {
            // The account leaves the list before the database delete. If the delete throws, the
            // row is still removed from the popup.
            if(mAccounts != null && mAccounts.contains(account)) {//数据库中删除
                try {
                    mAccounts.remove(account);
                    mDbUtils.delete(account);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // When the list empties, the popup closes and the arrow is hidden rather than
                // showing an empty list. mAccountCount keeps its old value, but with the arrow
                // gone no tap reaches onClick.
                if(mAccounts.size() < 1) {//没有账号，移除PopupWindow和隐藏下拉图标
                    mPopupWindow.dismiss();
                    mImageView.setVisibility(View.GONE);
                } else {//有账号，更新数据
                    notifyDataSetChanged();
                }
            }
        }
    }
}
