/*
 * Imports tab-separated text files from a configured directory into the client-content table. Each
 * run creates the directory and its finish/ subdirectory if they are absent. For every .txt file
 * it reads all non-empty lines into records, inserts them through the client-content service, and
 * moves the file into finish/. A failure while handling one file is logged and the loop goes on to
 * the next file. getMainFilename is a standalone helper that strips the last extension.
 */
package com.rentedor.interfaceservice.util;

import com.lxt2.framework.base.BaseTask;
import com.rentedor.interfaceservice.InterfaceApiConstants;
import com.rentedor.interfaceservice.dbservice.ClientContentService;
import com.standardsm.db.model.TlClientContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientContentTask extends BaseTask {
	private Logger logger = LoggerFactory.getLogger(ClientContentTask.class);
	private ClientContentService dbService;
	/**
	 * Joined to "finish/" by plain string concatenation, so it needs a trailing separator:
	 * "/data/in" would give "/data/infinish/", a sibling rather than a subdirectory.
	 */
	private String path;

	@Override
	public void init() throws Exception {

	}

	@Override
	public void start() throws Exception {
		if (logger.isInfoEnabled())
			logger.info("客户端短信处理开始");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		File direct = new File(path);
		if (!direct.exists()) {
			// mkdir creates only the last path element, so a missing parent leaves the directory
			// absent, isDirectory below false, and the run does nothing.
			direct.mkdir();
		}
		File finishfile = new File(path + "finish/");
		if (!finishfile.exists()) {
			finishfile.mkdir();
		}

		if (direct.isDirectory()) {
			File[] files = direct.listFiles();
			for (File file : files) {
				// Subdirectories, finish/ included, are skipped, so files already moved are not
				// read again.
				if (file.isFile()) {
					String fn = file.getName();
					if (fn.endsWith(".txt")) {
						BufferedReader inStream = null;
						try {

							inStream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
							String content = "";
							List<TlClientContent> contents = new ArrayList<TlClientContent>();
							while ((content = inStream.readLine()) != null) {
								if (!content.equals("")) {
									logger.debug("content:" + content);
									// Columns by index: 0 md5, 1 content, 2 department id, 3
									// client id, 4 node id, 9 creation time as yyyyMMddHHmmss;
									// columns 5 to 8 are not read. A line with fewer than ten
									// columns or a non-numeric id throws and is handled by the
									// outer catch.
									String contentvalues[] = content.split("\t");
									TlClientContent clientContent = new TlClientContent();
									clientContent.setVc2md5(contentvalues[0]);
									clientContent.setVc2content(contentvalues[1]);
									clientContent.setNumdepartid(Long.parseLong(contentvalues[2]));
									clientContent.setNumclientid(Integer.parseInt(contentvalues[3]));
									// Each new row starts with the pending check state, the
									// not-sent state and check id 0, whatever the file holds.
									clientContent.setNumcheckstate(InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_PENDING);
									clientContent.setNumnodeid(Integer.parseInt(contentvalues[4]));
									clientContent.setNumcheckid(0L);
									clientContent.setNumsendstate(InterfaceApiConstants.CLIENTCONTENT_NUMSENDSTATE_NOSEND);
									SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
									String strcreatetime = contentvalues[9];
									// A bad timestamp is only printed; the record is still kept,
									// with no creation time set.
									try {
										Date datcreatetime = sdf2.parse(strcreatetime);
										clientContent.setDatcreatetime(datcreatetime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									clientContent.setVc2reason("");
									contents.add(clientContent);
								}
							}
							// Every line is read before any is inserted, so a bad line leaves the
							// file where it is with none of its lines inserted. The file is moved to
							// finish/ only after every line in it has been inserted.
							for (TlClientContent clientContent : contents) {
								dbService.insertClientContent(clientContent);
							}
							// The result of renameTo is not checked; if the move does not happen,
							// the file stays in the input directory and is read again on the next
							// run.
							file.renameTo(new File(path + "finish/" + file.getName()));
						} catch (Exception e) {
							e.printStackTrace();
							logger.error(e.toString());
						} finally {
							if (inStream != null) {
								inStream.close();
							}
						}
					}
				}
			}

		}
		if (logger.isInfoEnabled())
			logger.info("客户端短信处理结束");

	}

	public ClientContentService getDbService() {
		return dbService;
	}

	public void setDbService(ClientContentService dbService) {
		this.dbService = dbService;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public static String getMainFilename(String filename) {
		int pos = filename.lastIndexOf(".");
		// pos > 0 keeps names that start with a dot whole: ".txt" stays ".txt", while "a.b.txt"
		// becomes "a.b".
		if (pos > 0) {
			return filename.substring(0, pos);
		}
		return filename;
	}
}
