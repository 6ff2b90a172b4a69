package pager;

public interface ViewPagerItemClickListener {
}
