package dex;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Represents the dex header.
 * <p>
 * This class can be used to obtain required information about the type and
 * location of certain data in the dex file.
 */
public final class DexHeader{

	/* The checksum for the entire dex. */
	public final int 
		checksum;
	/* The file size as specified in the file header. */
	public final int 
		fileSize;	
	/* Contains information on the location of the class definition data */
	public final int 
		classDefsSize;
	/* Contains information about Dex data section. */
	public final int 
		dataSize, dataOffset;
	/* If the magic of the dex matches compact dex(cdex) header */
	public final boolean 
		isCompact;

	/**
	 * Reads the header fields in file order from the reader's current position, so nothing may be
	 * read from it before this constructor.
	 */
	public DexHeader(DexReader d) throws IOException {
		char[] magicChars = new char[4], versionChars = new char[4];
		byte[] signature = new byte[20];
		d.readChars(magicChars);
		// trim drops trailing newline or NUL padding, so the four magic chars compare as plain
		// "dex" or "cdex".
		String magic = new String(magicChars).trim();
		isCompact = "cdex".equals(magic);
		switch(magic){
			case "dex":
				break;
			case "cdex":
				break;
			default:
				throw new IOException("Invalid dex magic '" + magic + "'");
		}
		d.readChars(versionChars);
		String version = new String(versionChars).trim();
		// Lexicographic compare: "034" is rejected, while "035" and "039" pass. Compact dex skips
		// the version check.
		if(!isCompact && version.compareTo("035") < 0)
			throw new IOException("Invalid dex version '" + version + "'");
		// Every skipped getInt must stay, because each read advances the buffer and later fields
		// depend on that position.
		ByteBuffer b = d.buffer;
		checksum=b.getInt();
		// The signature is read only to move past it; it is neither kept nor checked.
		b.get(signature, 0, 20);
		fileSize=b.getInt();
		// ignore the next integer (headerSize)
		b.getInt();
		//ignore the next 3 integers
		b.getInt(); b.getInt(); b.getInt();
		// ignore 11 integers associated with more data sections.
		b.getInt(); b.getInt(); b.getInt();
		b.getInt(); b.getInt(); b.getInt(); b.getInt();
		b.getInt(); b.getInt(); b.getInt(); b.getInt();
		
		// Values of importance
		classDefsSize=b.getInt();
		b.getInt(); 
		dataSize=b.getInt();
		dataOffset=b.getInt();

	}

}
