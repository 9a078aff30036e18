package dex;

/**
 * A dex section item with its offset and size.
 */
public final class DexSection extends DexItem{

	/**
	 * These fields are mutable. getOffset sign-extends the int offset to long.
	 */
	public int 
		offset, size;

	@Override
	public final long getOffset(){
		return offset;
	}

	@Override
	public final int getSize(){
		return size;
	}
}
