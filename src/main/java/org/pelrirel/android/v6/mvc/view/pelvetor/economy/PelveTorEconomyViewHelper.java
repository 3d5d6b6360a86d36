/*
 * Builds an economy statistics list for a tab: for wood, iron, stone, gold and population it
 * inflates one label/value row per array slot into a vertical layout. Each row carries a resource
 * icon on the side that depends on text direction, and delimiter lines are added between blocks.
 * onChildLayoutReady must run before any row is inflated, because it finds the layout, fills the
 * basic and population label arrays and obtains the inflater. The gold labels and all value arrays
 * are not filled in this class. attachResourcesView then walks the five blocks in a fixed order.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class PelveTorEconomyViewHelper<E extends Serializable, T extends IOController> extends TabView<E, T> {

  /**
   * Indices into properties and into each basic resource value array; the label and value at the
   * same index form one row, shown in index order from available to total income.
   */
  protected static final int AVAILABLE_RESOURCE = 0;

  protected static final int BONUS_RESOURCE = 1;

  protected static final int PRODUCTION_BONUS = 2;

  protected static final int ALLIANCE_TAX = 3;

  protected static final int TOTAL_INCOME = 4;

  /**
   * Gold indices address goldProperties and goldResources, so reusing values 3 and 4 from the
   * basic indices causes no clash between the arrays.
   */
  protected static final int GOLD_TAX_INCOME = 3;

  protected static final int GOLD_TRADE_INCOME = 4;

  protected static final int GOLD_ALLIANCE_TAX = 5;

  protected static final int GOLD_LOAN_PAYMENT = 6;

  protected static final int GOLD_ICONOMIST_SKILL = 7;

  protected static final int GOLD_ARMY_UPKEEP = 8;

  protected static final int GOLD_MISSION_UPKEEP = 9;

  protected static final int GOLD_TOTAL_INCOME = 10;

  /**
   * Population indices run count 0, growth 1, lost from farms 2, limit 3, matching the four-slot
   * population arrays.
   */
  protected static final int POPULATION_GROWTH = 1;

  protected static final int POPULATION_LIMIT = 3;

  protected static final int POPULATION_LOST_FROM_FARMS = 2;

  protected static final int POPILATION_COUNT = 0;

  /**
   * Resource type codes, not array indices; attachView passes them on to pick the icon, and
   * POPULATION also turns on the happiness row and forces the value row to be shown.
   */
  private static final int WOOD = 1;

  private static final int IRON = 2;

  private static final int STONE = 3;

  private static final int GOLD = 4;

  private static final int POPULATION = 5;

  /**
   * Read only when the population block is attached; the current value alone picks the mood icon,
   * and the row shows current/max.
   */
  protected int maxHappyness;

  protected int currentHappyness;

  protected final static int CAPACITY_RESOURCE = 1;

  protected String[] properties;

  protected String[] goldProperties;

  protected String[] populationProperties;

  protected String[] woodResources;

  protected String[] ironResources;

  protected String[] stoneResources;

  protected String[] goldResources;

  protected String[] populationResources;

  protected LinearLayout economyLayout;

  protected LayoutInflater inflater;

  /**
   * When true, no delimiter line follows the population block.
   */
  protected boolean isAllTabView;

  /**
   * Label array sizes match their index ranges (0-4, 0-10, 0-3). goldResources has 12 slots, but
   * attachView loops over goldProperties.length, so only the first 11 are read.
   */
  public PelveTorEconomyViewHelper() {
    properties = new String[5];
    goldProperties = new String[11];
    populationProperties = new String[4];

    woodResources = new String[5];
    ironResources = new String[5];
    stoneResources = new String[5];
    goldResources = new String[12];
    populationResources = new String[4];
  }

  /**
   * Neither abstract method is called in this class; how and when values reach the resource arrays
   * is left to subclasses.
   */
  public abstract void initResourcesData();

  public abstract void initResourcesArray(Object data, String[] resources);

  @Override
  public boolean isSwipable() {
    return true;
  }

  @Override
  public int getViewId() {
    return R.layout.throne_hall_economy;
  }

  /**
   * Blocks appear top to bottom in this order. Wood, iron and stone share the same labels, while
   * gold and population use their own label arrays.
   */
  protected void attachResourcesView() {
    attachView(properties, woodResources, WOOD);
    attachView(properties, ironResources, IRON);
    attachView(properties, stoneResources, STONE);
    attachView(goldProperties, goldResources, GOLD);
    attachView(populationProperties, populationResources, POPULATION);
  }

  /**
   * Adds a single efficiency row plus a delimiter; for example 80 becomes "80 %", with "%%"
   * producing the literal percent sign.
   */
  protected void addEffiency(int efficiency) {
    String enumName = getStringRes(R.string.relocation_efficiency);
    String enumValue = String.format("%d %%", efficiency);
    View efficiecyView = inflateLayoutForDetails(enumName, enumValue);
    economyLayout.addView(efficiecyView);
    economyLayout.addView(getDelimiterLine());
  }

  /**
   * Returns null when text is null. The 10dp padding becomes pixels with rounding; at density 1.5
   * that is 10*1.5+0.5 = 15.5, truncated to 15. Plain text gets padding on the start side only,
   * while bold text also gets top and bottom padding and the BoldText style.
   */
  protected View inflateBasicTextView(String text, boolean isBold) {
    TextView view = null;
    if (text != null) {
      float density = this.getResources().getDisplayMetrics().density;
      int sizeInDp = (int) ((float) 10 * density + 0.5f);
      view = new TextView(getActivity());
      if (!isBold) {
        if (CustomLocaleUtil.isRTL()) {
          view.setPadding(0, 0, sizeInDp, 0);
        } else {
          view.setPadding(sizeInDp, 0, 0, 0);
        }
      } else if (CustomLocaleUtil.isRTL()) {
        view.setTextAppearance(getActivity(), R.style.BoldText);
        view.setPadding(0, sizeInDp, sizeInDp, sizeInDp);
      } else {
        view.setTextAppearance(getActivity(), R.style.BoldText);
        view.setPadding(sizeInDp, sizeInDp, 0, sizeInDp);
      }
      view.setText(text);
    }
    return view;
  }

  protected View getDelimiterLine() {
    return inflater.inflate(R.layout.basic_line_delimiter, null);
  }

  /**
   * Concatenating with "" turns a null label into the text "null" instead of passing null to
   * setText.
   */
  protected View inflateLayoutForDetails(String text, String amount) {
    View rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
    TextView textView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
    textView.setText(text + "");
    TextView amountView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);
    amountView.setText(amount);
    return rowForDetails;
  }

  /**
   * Every label needs a value at the same index, or resources[i] goes out of bounds. A delimiter
   * is added only if at least one row was shown. For population the happiness row is always added,
   * and the delimiter then depends only on isAllTabView, overriding whether any value row was
   * shown.
   */
  private void attachView(String[] properties, String[] resources, int resourceType) {
    boolean isDelimiterLineNeeded = false;
    for (int i = 0; i < properties.length; i++) {
      View view = inflateLayoutForAResource(resourceType, properties[i], resources[i]);
      if (view != null) {
        economyLayout.addView(view);
        isDelimiterLineNeeded = true;
      }
    }
    if (resourceType == POPULATION) {
      View view =
          inflateLayoutForHappynes(getStringRes(R.string.happyness), currentHappyness, maxHappyness);
      economyLayout.addView(view);
      if (isAllTabView) {
        isDelimiterLineNeeded = false;
      } else {
        isDelimiterLineNeeded = true;
      }
    }
    if (isDelimiterLineNeeded) {
      economyLayout.addView(getDelimiterLine());
    }
  }

  /**
   * economyLayout and inflater are set here, and every inflate and attach method depends on them,
   * so none may run before this callback.
   */
  @Override
  public void onChildLayoutReady(View view) {
    super.onChildLayoutReady(view);
    economyLayout = (LinearLayout) view.findViewById(R.id.economy_statistics_layout);
    initPropertiesArray();
    initPopulationPropertiesArray();
    inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  private void initPopulationPropertiesArray() {
    populationProperties[POPILATION_COUNT] = getStringRes(R.string.population);
    populationProperties[POPULATION_GROWTH] = getStringRes(R.string.population_growth);
    populationProperties[POPULATION_LOST_FROM_FARMS] =
        getStringRes(R.string.throne_hall_lost_from_farms);
    populationProperties[POPULATION_LIMIT] = getStringRes(R.string.population_limit);
  }

  private void initPropertiesArray() {
    properties[AVAILABLE_RESOURCE] = getStringRes(R.string.available);
    properties[BONUS_RESOURCE] = getStringRes(R.string.capacity);
    properties[PRODUCTION_BONUS] = getStringRes(R.string.bonuses);
    properties[ALLIANCE_TAX] = getStringRes(R.string.aliance_tax);
    properties[TOTAL_INCOME] = getStringRes(R.string.total_income);
  }

  /**
   * Shows the pair as "%d/%d", for example 42 and 100 give "42/100". The icon reflects only the
   * current value, not its ratio to the maximum.
   */
  private View inflateLayoutForHappynes(String text, int currentHappynes, int maxHappyness) {
    View rowForResource = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
    TextView textView = (TextView) rowForResource.findViewById(R.id.text_in_basic_row);
    textView.setText(text);
    TextView amountView = (TextView) rowForResource.findViewById(R.id.amount_in_basic_row);
    amountView.setText(String.format("%d/%d", currentHappynes, maxHappyness));
    int icon = getIconForHappyness(currentHappynes);
    if (CustomLocaleUtil.isRTL()) {
      amountView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    } else {
      amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }
    return rowForResource;
  }

  /**
   * Fixed thresholds on the raw value: 75 and above gives icon 1, 50 to under 75 icon 2, 25 to
   * under 50 icon 3, anything lower, including negatives, icon 4. For example 60 gives
   * happiness_2.
   */
  public int getIconForHappyness(double currentHappynes) {
    if (currentHappynes >= 75) {
      return R.drawable.img_res_happiness_1;
    } else if((currentHappynes >= 50) && (currentHappynes < 75)){
      return R.drawable.img_res_happiness_2;
    }else if((currentHappynes >= 25) && (currentHappynes <50)){
      return R.drawable.img_res_happiness_3;
    }else {
      return R.drawable.img_res_happiness_4;
    }

  }

  /**
   * For non-population types, a row is made only for a non-null amount other than "0" or "0 %",
   * otherwise null is returned and attachView skips it. Any amount containing '%' is shown
   * unchanged, so "12 %" is not passed to NumberFormatter. Other amounts go through
   * NumberFormatter.formatObject.
   */
  private View inflateLayoutForAResource(int resourceType, String text, String amount) {
    View rowForResource = null;
    boolean isForFormating = true;
    if (resourceType == POPULATION
        || (amount != null && !amount.equals("0") && !amount.equals("0 %"))) {
      for (char c : amount.toCharArray()) {
        if (c == '%') {
          isForFormating = false;
        }
      }
      rowForResource = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
      TextView textView = (TextView) rowForResource.findViewById(R.id.text_in_basic_row);
      textView.setText(text);
      TextView amountView = (TextView) rowForResource.findViewById(R.id.amount_in_basic_row);
      if (isForFormating) {
        String amountStr = NumberFormatter.formatObject(amount);
        amountView.setText(amountStr);
      } else {
        amountView.setText(amount);
      }
      int icon = getIconForResource(resourceType);
      if (CustomLocaleUtil.isRTL()) {
        amountView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
      } else {
        amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
      }
    }
    return rowForResource;
  }

  /**
   * A type code outside the five known ones leaves icon at -1.
   */
  private int getIconForResource(int resourceType) {
    int icon = -1;
    switch (resourceType) {
      case PelveTorEconomyViewHelper.WOOD:
        icon = R.drawable.img_res_wood;
        break;
      case PelveTorEconomyViewHelper.GOLD:
        icon = R.drawable.img_res_gold;
        break;
      case PelveTorEconomyViewHelper.STONE:
        icon = R.drawable.img_res_stone;
        break;
      case PelveTorEconomyViewHelper.IRON:
        icon = R.drawable.img_res_iron;
        break;
      case PelveTorEconomyViewHelper.POPULATION:
        icon = R.drawable.img_res_population;
        break;
    }
    return icon;
  }

}
