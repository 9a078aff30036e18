// Stand-in for the market self-update SDK's result listener (renamed package).
package B1;

public interface q {
    void onUpdateReturned(int updateStatus, k updateInfo);
}
