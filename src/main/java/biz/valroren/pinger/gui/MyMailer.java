/*
 * Sends one plain-text email from the constructor. It reads the SMTP host, user, password and
 * recipient from a new SetupPan and puts them into the property set. It then builds a MimeMessage,
 * connects over SMTP with those credentials, sends, closes the connection and prints the message
 * details. Any failure is thrown out of the constructor to the caller.
 */
package biz.valroren.pinger.gui;

import com.sun.mail.smtp.SMTPTransport;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 *  Отправка почты с параметрами из настроек SetupPan
 */
public class MyMailer {
	/**
	 * This is the JVM's own system property set, so the mail keys that putProps adds stay visible
	 * to the whole process.
	 */
	Properties props = System.getProperties();
  	SetupPan setup;
  	String mailer ="msgsend";
    
    public MyMailer(String mess, String head) throws Exception {
     		setup = new SetupPan();
     		putProps();
			// Created after putProps so the session sees the host, auth and sender settings.
			Session session = Session.getInstance(props, null);
		    Message msg = new MimeMessage(session);
		//  создание отправителя    
		    msg.setFrom();
		//  создание получателя    
		    msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(setup.getTxtPar(setup.TARGET),false));
		    msg.setSubject(head);//тема письма 
		    msg.setSentDate(new Date());// дата отправки 
		    msg.setHeader("X-Mailer", mailer); // название почтовой программы
		    msg.setText(mess);              // тело письма
		    msg.saveChanges();				
		    // Cast to SMTPTransport so the last server response can be printed after sending.
		    SMTPTransport transport = (SMTPTransport)session.getTransport("smtp");
		    System.out.println(setup.getTxtPar(setup.SMTP));
		    System.out.println(setup.getTxtPar(setup.USER));
		    // Connects with explicit host, user and password rather than relying only on the
		    // session properties.
		    try {
		        transport.connect(setup.getTxtPar(setup.SMTP), setup.getTxtPar(setup.USER), setup.getTxtPar(setup.PASSWORD));
		        transport.sendMessage(msg, msg.getAllRecipients());
		        System.out.println("Response: " + transport.getLastServerResponse());
		    } finally {
		        // Closed before the report below, which reads only the message object, not the
		        // connection, and also when sending fails.
		        transport.close();
		    }
// Информация о письме    
	    Address[] recip = msg.getAllRecipients();		
	    for(int i = 0; i < recip.length; i++) 
			System.out.println(".. Recipient ..  is " + recip[i].toString());
	    System.out.println(".. Subject ..... is "+ msg.getSubject());
	    System.out.println(".. Body    .. .. is "+ msg.getContent());
	    System.out.println(".. Size    .. .. is "+ msg.getSize());
	 }


public void putProps() {
  props.put("mail.smtp.host", setup.getTxtPar(setup.SMTP));
  props.put("mail.smtp.user", setup.getTxtPar(setup.USER));
  props.put("mail.smtp.password", setup.getTxtPar(setup.PASSWORD));
  // With auth set to true the transport logs in, and mail.from lets the no-argument setFrom use
  // the user name as sender.
  props.put("mail.smtp.auth", "true");
  props.put("mail.from", setup.getTxtPar(setup.USER));
   }

	
}
