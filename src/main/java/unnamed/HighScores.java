/*
 * Keeps a five-entry high-score table and one saved game's progress in memory, backed by two
 * record stores. The constructor loads both, keeping the field defaults when a store is missing or
 * unreadable; addScore inserts into the table and rewrites every record, and saveProgress replaces
 * the single progress record. Scores stay sorted highest first, which qualifies and addScore rely
 * on.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/** This class handles the management of highscores
 * 
 *
 */
public final class HighScores {
	public String[] names = {"Com 1", "Com 2", "Com 3", "Com 4", "Com 5"};
	public short scores[] = {0,0,0,0,0};
	public int stage = 1;
	public int score = 0;
	/**
	 * score 0 with bullets 10, or score 0 with bullets 0, means there is no game to continue;
	 * MenuCanvas checks for exactly these pairs.
	 */
	public int bullets = 10;
	public int targets = 10;
	
	public HighScores() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("WildWest ScoreBoard", true);
			// Table entries live in records 1 to 5, each a UTF name then a short score; an empty
			// store is seeded with the default names and zero scores, which take ids 1 to 5 in a
			// new store.
			if(rs.getNumRecords() > 0) {
				//use this.
				for(int i=0; i<names.length; i++) {
					byte[] b = rs.getRecord(i + 1);
					DataInputStream input=new DataInputStream(new ByteArrayInputStream(b));
					names[i] = input.readUTF();
					scores[i] = input.readShort();
				}
			}
			else {
				//"reset" id record store
				for ( int i = 0; i<names.length; i++ ) {
					ByteArrayOutputStream bas = new ByteArrayOutputStream();
					DataOutputStream os = new DataOutputStream(bas);
					os.writeUTF(names[i]);
					os.writeShort(scores[i]);
					os.flush();
					os.close();
					byte[] b = bas.toByteArray();		
					rs.addRecord(b,0, b.length);
				}
			}
		}
		catch(Exception exp) {
		}
		finally {
			if ( rs != null ) {
				try{
					rs.closeRecordStore();
				}
				catch ( Exception ex ) { }
			}
		}
		
		try {//progress
			RecordEnumeration e;
			// Opened without create, so when no game was ever saved the call throws and stage,
			// score, bullets and targets keep their defaults; only the first enumerated record is
			// read, as four ints.
			RecordStore rs2 = RecordStore.openRecordStore("WildWest Score",false);
			e = rs2.enumerateRecords(null, null,true);
			int id = e.nextRecordId() ;
			byte[] b = rs2.getRecord(id);
			ByteArrayInputStream prog = new ByteArrayInputStream(b);
			DataInputStream input = new DataInputStream(prog);
			stage = input.readInt();
			score = input.readInt();
			bullets = input.readInt();
			targets = input.readInt();
			rs2.closeRecordStore();
		} catch(Exception e) {
			
		}
	}
	
	public final void saveProgress(int newStage, int newScore, int newBullets, int newTargets) {
		RecordStore rp = null;
		RecordEnumeration e = null;
		int rid = 0;
		try {
			 rp = RecordStore.openRecordStore("WildWest Score", true);
			 e = rp.enumerateRecords(null, null, true);
			 // On an empty store nextRecordId throws, leaving rid at 0 so nothing is deleted
			 // below.
			 rid = e.nextRecordId();
		}
		catch (Exception ex) {
			
		}
		// Fields are set before writing, so memory holds the new values even if the store cannot
		// be written.
		stage = newStage;
		score = newScore;
		bullets = newBullets;
		targets = newTargets;
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream ( p );
		try {
			if (rid != 0)
				rp.deleteRecord(rid);
			os.writeInt(stage);
			os.writeInt(score);
			os.writeInt(bullets);
			os.writeInt(targets);
			byte b[] = p.toByteArray();
			rp.addRecord(b, 0, b.length);
			
			rp.closeRecordStore();
		}
		catch (Exception ex) {
			
		}
	}
	
	public final boolean qualifies(int newScore) {
		System.out.println(newScore);
		for (int i = 0; i < names.length; i++) {
			// newScore need only exceed one entry; an equal score does not, so 30 against a table
			// whose lowest is 30 returns false.
			if ( newScore > scores[i] ) {
				System.out.println("in");
				return true;
			}
		}
		return false;
	}
	
	public final void addScore(int newScore, String newName) {
		for (int i = 0; i < names.length; i++) {
			// The first slot the score beats is its place. Example: scores {50,40,30,20,10} and 35
			// stop at i = 2; entries 2 and 3 move to 3 and 4, 10 drops off, giving
			// {50,40,35,30,20}.
			if ( newScore > scores[i] ) {
				//shift the lower entries down one place
				for ( int j = names.length - 1; j > i; j-- ) {
					names[j] = names[j-1];
					scores[j] = scores[j-1];
				}
				names[i] = newName;
				// The score must fit a short, -32768 to 32767; a larger value makes parseShort
				// throw out of addScore.
				scores[i] = (Short.parseShort("" + newScore));
			
				//Save the High Scores
				RecordStore rs = null;
			
				try {
					rs = RecordStore.openRecordStore("WildWest ScoreBoard", true);
					for ( int j = 0; j<names.length; j++ ) {
						ByteArrayOutputStream bas = new ByteArrayOutputStream();
						DataOutputStream os = new DataOutputStream(bas);
					
						os.writeUTF(names[j]);
						os.writeShort(scores[j]);
						os.flush();
						os.close();						
						byte[] b = bas.toByteArray();
						// setRecord overwrites ids 1 to 5 in place, which relies on the
						// constructor having seeded them.
						rs.setRecord(j + 1, b, 0, b.length);
					}//for j
				}//try
				catch (Exception e) {
				} finally {
					if ( rs != null ) {
						try {
							rs.closeRecordStore();
						} catch ( Exception ex ) { }//try-catch
					}//if
				}//finally
				break;
			}//if this score fits in array location[i]
		}//for
		// Whether or not the score placed, progress goes back to the score 0, bullets 10 pair that
		// MenuCanvas reads as no game to continue; this is in memory only until saveProgress runs.
		stage = 1;
		score = 0;
		bullets = 10;
		targets = 10;
	}
}
