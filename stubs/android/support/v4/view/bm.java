// Stand-in for the support library's ViewPager.OnPageChangeListener under its obfuscated name
// android.support.v4.view.bm; it is a real ViewPager.OnPageChangeListener and forwards to a and b.
package android.support.v4.view;

public interface bm extends ViewPager.OnPageChangeListener {
    /** A page was selected. */
    void a(int position);

    /** The pages are scrolling. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** The scroll state changed. */
    void b(int state);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
