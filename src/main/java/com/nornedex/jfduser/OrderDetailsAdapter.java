/*
 * Lays out one order's details as a fixed list of fourteen rows in a RecyclerView. setData stores
 * the order that getItemViewType and onBindViewHolder both read. getItemViewType picks a row type
 * from the position and turns optional rows into blank placeholders when their value is missing.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder fills the
 * holder from the order. Tapping the charge-standard row also opens the vehicle's charge rule
 * screen.
 */
package com.nornedex.jfduser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.entity.OrderDetailEntity;
import com.nornedex.entity.SectionEntity;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.resource.ItemBar;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Only the first element is read, through the order field.
     */
    public List<OrderDetailEntity> orders;
    public int VIEW_TYPE = 0;
    /**
     * The row count does not change, so all 14 slots exist even when an optional row is blank.
     */
    private int size = 14;
    public Context context;
    //加载布局的控件
    public LayoutInflater inflater;
    /**
     * Reassigned on every holder creation; it only carries the latest inflated row from the
     * inflate call to the holder constructor.
     */
    public View itemView;

    public OrderDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Positions 0 to 8 map to the type with the same number, but the optional rows do not:
     * position 10 gives JAM_COAST_TYPE (11), 11 gives READ_PACKAGE (12) and 12 gives
     * ORDER_MONEY_TYPE (10).
     */
    public static final int CODE_TYPE = 0;//订单编号
    public static final int GOODS_TYPE = 1;//货物
    public static final int TIME_TYPE = 2;//时间
    public static final int SEND_TYPE = 3;//发件地址
    public static final int GET_TYPE = 4;//收件地址
    public static final int ORDER_TYPE = 5;//计费标准
    public static final int KILOMETERS_TYPE = 6;//公里
    public static final int START_PRICE_TYPE = 7;//里程（起步标准）
    public static final int ROAD_SECTIONS_TYPE = 8;//里程（分段计费）
    public static final int SERVICE_COAST_TYPE = 9;//服务费
    public static final int ORDER_MONEY_TYPE = 10;//总金额
    public static final int JAM_COAST_TYPE = 11;//高峰加价
    public static final int READ_PACKAGE = 12;//红包
    public static final int REFUND_MONEY_TYPE = 13;//退款金额
    public static final int DEFAULT_TYPE = -1;//空白占位

    /**
     * Set by setData and read by both getItemViewType and onBindViewHolder.
     */
    OrderDetailEntity order;

    /**
     * Must be called with a non-empty list before the list is laid out, since get(0) throws on an
     * empty list and the row methods dereference order.
     */
    public void setData(List<OrderDetailEntity> orders) {
        this.orders = orders;
        order = orders.get(0);
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * The first nine positions always have a row. Positions 9 to 13 show a row only when the order
     * has that value, and position 13 only for orders in state 6.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CODE_TYPE;
        } else if (position == 1) {
            return GOODS_TYPE;
        } else if (position == 2) {
            return TIME_TYPE;
        } else if (position == 3) {
            return SEND_TYPE;
        } else if (position == 4) {
            return GET_TYPE;
        } else if (position == 5) {
            return ORDER_TYPE;
        } else if (position == 6) {
            return KILOMETERS_TYPE;
        } else if (position == 7) {
            return START_PRICE_TYPE;
        } else if (position == 8) {
            return ROAD_SECTIONS_TYPE;
        } else if (position == 9) {
            // A null service fee leaves position 9 as a blank row instead of showing an empty
            // amount.
            if (order.getServiceMoney() != null) {
                return SERVICE_COAST_TYPE;
            }
        } else if (position == 10) {
            if (order.getJamCoast() != null) {
                return JAM_COAST_TYPE;
            }
        } else if (position == 11) {
            //红包
            if (order.getTicketMoney() != null) {
                return READ_PACKAGE;
            }
        } else if (position == 12) {
            if (order.getOrderMoney() != null) {
                return ORDER_MONEY_TYPE;
            }
        } else if (position == 13) {
            //退款金额
            if (order.getState() == 6) {
                return REFUND_MONEY_TYPE;
            }
        }
        // Reached when an optional value is missing, the state is not 6, or the position is out of
        // range, giving a blank row.
        return DEFAULT_TYPE;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder defaultHolder = null;
        if (viewType == DEFAULT_TYPE) {
            // Each branch inflates without attaching to the parent; several types share the
            // generic item layout and differ only in holder class and bound text.
            itemView = inflater.inflate(R.layout.order_detail_null_view, null, false);
            defaultHolder = new DefaultHolder(itemView);
        } else if (viewType == CODE_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new CodeHolder(itemView);
        } else if (viewType == GOODS_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new GoodsHolder(itemView);
        } else if (viewType == TIME_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new TimeHolder(itemView);
        } else if (viewType == SEND_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_send_view, null, false);
            defaultHolder = new SendHolder(itemView);
        } else if (viewType == GET_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_get_view, null, false);
            defaultHolder = new GetHolder(itemView);
        } else if (viewType == ORDER_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new OrderType(itemView);
        } else if (viewType == KILOMETERS_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new KilometerHolder(itemView);
        } else if (viewType == START_PRICE_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new StartPriceHolder(itemView);
        } else if (viewType == ROAD_SECTIONS_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_sections_view, null, false);
            defaultHolder = new RoadSectionsHolder(itemView);
        } else if (viewType == SERVICE_COAST_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new ServiceCoastHolder(itemView);
        } else if (viewType == ORDER_MONEY_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new OrderMoneyHolder(itemView);
        } else if (viewType == JAM_COAST_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new JamCoastHolder(itemView);
        } else if (viewType == READ_PACKAGE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new ReadHolder(itemView);
        } else if (viewType == REFUND_MONEY_TYPE) {
            itemView = inflater.inflate(R.layout.order_detail_item_view, null, false);
            defaultHolder = new RefundMoneyHolder(itemView);
        }
        // Every type that getItemViewType returns has a branch above, so the result is non-null
        // for those.
        return defaultHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The address and section rows add child views during binding, so turning off recycling
        // keeps a reused holder from collecting a second copy of them.
        holder.setIsRecyclable(false);
        // Dispatch goes by holder class, not view type, so each holder class must stay tied to one
        // row type.
        if (holder instanceof DefaultHolder) {
            //空白占位，无需绑定数据
        } else if (holder instanceof CodeHolder) {
            ((CodeHolder) holder).leftLabel.setText("订单编号：");
            ((CodeHolder) holder).rightLabel.setText(order.getCode());
        } else if (holder instanceof GoodsHolder) {
            ((GoodsHolder) holder).leftLabel.setText("货物：");
            ((GoodsHolder) holder).rightLabel.setText(order.getGoodsName());
        } else if (holder instanceof TimeHolder) {
            ((TimeHolder) holder).leftImg.setImageResource(R.mipmap.time);
            ((TimeHolder) holder).rightLabel.setText(order.getCreateDate());
        } else if (holder instanceof SendHolder) {
            ((SendHolder) holder).sendAddr.setSendbuild(order.getSendAddrInfo().getName());
            ((SendHolder) holder).sendAddr.setSendname(order.getSendAddrInfo().getContacts_name());
            ((SendHolder) holder).sendAddr.setSendnameVisible(View.VISIBLE);
            ((SendHolder) holder).sendAddr.setSendphone(order.getSendAddrInfo().getContacts_phone());
            ((SendHolder) holder).sendAddr.setSendphoneVisible(View.VISIBLE);
            ((SendHolder) holder).sendAddr.setSendlati(order.getSendAddrInfo().getLatitude());
            ((SendHolder) holder).sendAddr.setSendlongi(order.getSendAddrInfo().getLongitude());
            ((SendHolder) holder).sendAddr.setRightArrowVisible(View.INVISIBLE);
        } else if (holder instanceof GetHolder) {
            // The address views are stored on the order, so the same view objects are moved into
            // this row rather than copied.
            List<View> getViews = order.getGetAddrViews();
            for (View v : getViews) {
                // A View can have only one parent and addView throws if it already has one, so
                // each view is first detached from any earlier row.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((GetHolder) holder).getAddrs.addView(v);
            }
        } else if (holder instanceof OrderType) {
            ((OrderType) holder).leftTitle.setText("实时订单");
            ((OrderType) holder).rightTitleTwo.setText("收费标准");
            ((OrderType) holder).rightImg.setImageResource(R.mipmap.right_arrow);
        } else if (holder instanceof KilometerHolder) {
            ((KilometerHolder) holder).leftTitle.setText("总公里数");
            ((KilometerHolder) holder).rightTile.setText(order.getAllKms());
        } else if (holder instanceof StartPriceHolder) {
            ((StartPriceHolder) holder).leftTitle.setText("起步价");
            ((StartPriceHolder) holder).leftTitleTwo.setText(order.getStartKMHint());
            ((StartPriceHolder) holder).rightTitle.setText(order.getStartPrice());
        } else if (holder instanceof RoadSectionsHolder) {
            // Both section types render the same way; any other value adds no section views and
            // leaves the row empty.
            switch (order.getSectionType()) {
                case "single":
                    for (SectionEntity entity : order.getSectionEntities()) {
                        View singleview = LayoutInflater.from(context).inflate(R.layout.order_confirm_single_section_add_view, null, false);
                        ItemBar singleBar = singleview.findViewById(R.id.singlebar);
                        // For a section from 3 to 10 km at ￥2 per km over 7 km costing ￥14, the
                        // row reads "(3-10KM)", "￥2/km*7km=" and "￥14".
                        singleBar.setLeftTextTwo("(" + entity.getStartKm() + "-" + entity.getEndKm() + "KM)");
                        singleBar.setRightTitleTwo("￥" + entity.getPrice() + "/km*" + entity.getOverKm() + "km=");
                        singleBar.setRightTitle("￥" + entity.getMoney() );
                        ((RoadSectionsHolder) holder).roadSections.addView(singleview);
                    }
                    break;
                case "multiple":
                    for (SectionEntity entity : order.getSectionEntities()) {
                        View singleview = LayoutInflater.from(context).inflate(R.layout.order_confirm_single_section_add_view, null, false);
                        ItemBar singleBar = singleview.findViewById(R.id.singlebar);
                        singleBar.setLeftTextTwo("(" + entity.getStartKm() + "-" + entity.getEndKm() + "KM)");
                        singleBar.setRightTitleTwo("￥" + entity.getPrice() + "/km*" + entity.getOverKm() + "km=");
                        singleBar.setRightTitle("￥" + entity.getMoney());
                        ((RoadSectionsHolder) holder).roadSections.addView(singleview);
                    }
                    break;
            }
        } else if (holder instanceof ServiceCoastHolder) {
            ((ServiceCoastHolder) holder).leftTitle.setText("服务费");
            ((ServiceCoastHolder) holder).rightTitle.setText("￥" + order.getServiceMoney());
        } else if (holder instanceof OrderMoneyHolder) {
            ((OrderMoneyHolder) holder).leftTitle.setText("总金额");
            ((OrderMoneyHolder) holder).rightTitle.setText("￥" + order.getOrderMoney());
        } else if (holder instanceof JamCoastHolder) {
            ((JamCoastHolder) holder).leftTitle.setText("高峰加价");
            ((JamCoastHolder) holder).rightTitle.setText("￥" + order.getJamCoast());
        } else if (holder instanceof ReadHolder) {
            ((ReadHolder) holder).leftTitle.setText("红包");
            ((ReadHolder) holder).rightTitle.setText("-" + order.getTicketMoney());
            ((ReadHolder) holder).rightTitle.setTextColor(Color.RED);
        } else if (holder instanceof RefundMoneyHolder) {
            ((RefundMoneyHolder) holder).leftTitle.setText("退款金额");
            // The refund is the order total minus the empty-run fee. The breakdown shows both
            // inputs, but the amount shows only the whole part because toBigInteger drops the
            // fraction, so 58.5 minus 10 displays as ￥48.
            BigDecimal allmoney = new BigDecimal(order.getOrderMoney());
            BigDecimal emptycoast = new BigDecimal(order.getEmptyCoast());
            BigDecimal refund = allmoney.subtract(emptycoast);
            ((RefundMoneyHolder) holder).rightThreeTitle.setText("(总金额)" + allmoney + " - " + emptycoast + "(空驶费)");
            ((RefundMoneyHolder) holder).rightTitle.setText("￥" + refund.toBigInteger().toString());
        }
        //收费标准
        if (position == ORDER_TYPE) {
            // This compares the position with a type constant, which matches only position 5
            // because that row's type is also 5. The click opens the charge rule screen with the
            // order's model id under the key carname.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CarChargeRule.class);
                    // The order field is read at tap time, so a later setData changes which model
                    // id is sent.
                    intent.putExtra("carname",order.getModelid());
                    context.startActivity(intent);
                }
            });
        }
    }
}
