package pe.edu.lantarix.intranet.lantarix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a weekday: page i is the HorarioFragment of day i, titled with the day's name.
 */
public class TabsHorarioViewPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titulos;
    private final int cantidad;

    /**
     * titulos needs at least cantidad entries, because getPageTitle indexes it by position.
     */
    public TabsHorarioViewPagerAdapter(FragmentManager fm, String[] titulos, int cantidad) {
        super(fm);
        this.titulos = titulos;
        this.cantidad = cantidad;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built from its position alone, because the state adapter may destroy and
        // re-create pages as the user swipes.
        return HorarioFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return cantidad;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos[position];
    }
}
