/*
 * Robolectric tests for the rules the car screens rely on, driven through the CarScreens helpers.
 * route opens a screen from a freshly built MainActivity, and until idles the main looper while it
 * polls for a condition. The calculator tests feed a picked car into a fragment's onActivityResult
 * and read the digits of the result views. The tag test works on the shared SelectTagManager
 * instance, so it resets that first. The used-car test counts the list rows from the server that
 * main starts.
 */
package com.quavirio.carcenter.ui.car;

import static com.quavirio.carcenter.ui.car.CarScreens.find;
import static com.quavirio.carcenter.ui.car.CarScreens.main;
import static com.quavirio.carcenter.ui.car.CarScreens.next;
import static com.quavirio.carcenter.ui.car.CarScreens.page;
import static com.quavirio.carcenter.ui.car.CarScreens.route;
import static com.quavirio.carcenter.ui.car.CarScreens.shown;
import static com.quavirio.carcenter.ui.car.CarScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CalculatorExtraEntity;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.utils.manager.SelectTagManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules the car screens rest on: tax, the chosen conditions, filters and the car picker. */
@RunWith(RobolectricTestRunner.class)
public class CarRulesTest {

    private static CalculatorExtraEntity fees(double taxFactor) {
        // Only the tax factor varies between callers, so each purchase-tax difference comes from
        // that argument alone.
        return new CalculatorExtraEntity(117000, taxFactor, "", 1, 2, 3, 1, 2, 2, 2, 4);
    }

    @Test
    public void purchaseTaxFollowsTheCitysTaxFactor() {
        // The tax scales linearly with the factor: 10000 at 1, half at 0.5 and nothing at 0.
        assertEquals(10000, fees(1).getGouzhishui());
        assertEquals(5000, fees(0.5).getGouzhishui());
        assertEquals(0, fees(0).getGouzhishui());
    }

    /** A car the server does not know: the calculator falls back to the full tax. */
    @Test
    public void unknownCarPaysFullTax() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        // The fragment appears only after the looper runs. until's result is ignored here, so a
        // timeout shows up as a null on the next line.
        until(() -> find(calc, CalculatorFullFragment.class) != null);
        find(calc, CalculatorFullFragment.class).onActivityResult(1357, 2468, CarDataTest.picked(CarDataTest.car(999, "未知", 12.98, "1.5")));
        // Non-digits are stripped, so symbols and separators around the amount do not affect the
        // comparison.
        assertTrue(until(() -> ((TextView) calc.findViewById(R.id.tv_gouzhishui)).getText().toString().replaceAll("\\D", "").equals("11094")));
    }

    /** ButterKnife drops a second click until the main looper has run. */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String digits(FragmentActivity a, int id) {
        // This yields an empty string while the view holds no digits, which the loan test treats
        // as not yet computed.
        return ((TextView) a.findViewById(id)).getText().toString().replaceAll("\\D", "");
    }

    /** Loan: the monthly payment follows the down payment ratio and the years. */
    @Test
    public void loanPaymentFollowsRatioAndYears() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        ((ViewPager) calc.findViewById(R.id.vp_calculator)).setCurrentItem(1);
        // Switching the pager to page 1 creates the loan fragment later, so the test waits for it.
        until(() -> find(calc, CalculatorLoanFragment.class) != null);
        find(calc, CalculatorLoanFragment.class).onActivityResult(1357, 2468, CarDataTest.picked(CarDataTest.car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        until(() -> !digits(calc, R.id.tv_month_pay).isEmpty());
        // Each click idles the looper before the next one. A 50% down payment over 1 year must
        // give 5595.
        click(calc.findViewById(R.id.bt_bili50));
        click(calc.findViewById(R.id.bt_year1));
        assertTrue(until(() -> digits(calc, R.id.tv_month_pay).equals("5595")));
        // A 30% down payment over 3 years must give 2781.
        click(calc.findViewById(R.id.bt_bili30));
        click(calc.findViewById(R.id.bt_year3));
        assertTrue(until(() -> digits(calc, R.id.tv_month_pay).equals("2781")));
    }

    @Test
    public void conditionsKeepOnePriceAndJoinBrands() {
        SelectTagManager tags = SelectTagManager.getInstance();
        // The manager is a singleton whose tags outlive a test, so it starts cleared.
        tags.reset();
        tags.addPriceTag(5, 10);
        // The second price replaces the first, leaving "10-20" under "p".
        tags.addPriceTag(10, 20);
        Master geely = new Master();
        geely.setId(26);
        geely.setName("吉利汽车");
        tags.addMasterTag(geely);
        // Adding the same brand twice keeps one entry, so "mb" holds "26," and there are two tags
        // in total.
        tags.addMasterTag(geely);
        Map<String, String> map = tags.getMap();
        assertEquals("10-20", map.get("p"));
        assertEquals("26,", map.get("mb"));
        assertEquals(2, tags.getTags().size());
    }

    /** Used cars: the price band reloads the list; the brand tab opens the car picker with the server's brands. */
    @Test
    public void usedCarPriceBandAndBrandPicker() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        // The server's seed has three used cars, and the 10-20 band keeps two of them.
        until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).size() == 3);
        f.onPriceSelected(10, 20, true);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).size() == 2));

        // The drop-down's first child holds the tabs: tab 0 is the brand tab and tab 1 shows the
        // chosen price.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) used.findViewById(R.id.filterDropDownView)).getChildAt(0);
        assertEquals("10-20万", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(0).performClick();
        // Peeking leaves the intent queued, so next can still take it on the following line.
        Intent pick = shadowOf(used).peekNextStartedActivity();
        assertEquals(SelectAllCarAcitivity.class.getName(), pick.getComponent().getClassName());
        FragmentActivity picker = next(used);
        // The list itself is passed as root, because findViewById matches a view whose own id is
        // R.id.rv.
        assertTrue(until(() -> shown(picker.findViewById(R.id.rv), R.id.rv, (Master b) -> b.getName()).size() == 5));
    }
}
