/*
 * Builds and sends SOAP requests for a school service's online examinations and student learning
 * details, and returns the parsed response body to the caller. Each public method creates a
 * SoapObject named for one remote operation and adds its arguments as namespaced PropertyInfo
 * entries, with the shared API key added last. It then passes the request to callWebService,
 * together with a SOAP action made of the namespace plus the operation name and a URL read from
 * AppConstants. Every public method returns null instead of throwing when anything fails, so
 * callers must check the result.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;

import com.dalbenia.kbschool.utils.AppConstants;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapObjectProvider {

	private static String TAG = "SoapObjectProvider";
	
	/**
	 * Namespace shared by every request, every property and, prefixed to the operation name, every
	 * SOAP action, so changing it changes all three at once.
	 */
	static String namespace = "http://tempuri.org/";

	/**
	 * Sent as the apikey property on every request. Because it is public, static and mutable, a
	 * value assigned elsewhere is read by every later call.
	 */
	public static String accesToken = "YOUR_API_KEY";

	/**
	 * Asks for the examinations of one enrollment in one academic year. The ints are boxed and
	 * tagged as Integer, so the envelope writes them as integers.
	 */
	public static SoapObject GetStudentOnlineExaminations(Context context,
			int StudentEnrollmentId , int AcademicYearId) {

		SoapObject request = new SoapObject(namespace,
                "GET_StudentOnlineExaminations");

		// The name set on each PropertyInfo is the parameter name the remote operation reads, so
		// its spelling and case must match the service exactly.
		PropertyInfo pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentId);
		pi.setType(Integer.class);
		request.addProperty(pi);

		PropertyInfo pa = new PropertyInfo();
		pa.namespace = namespace;
		pa.setName("AcademicYearID");
		pa.setValue(AcademicYearId);
		pa.setType(Integer.class);
		request.addProperty(pa);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("apikey");
		pb.setValue(accesToken);
		pb.setType(String.class);
		request.addProperty(pb);

		// Stays null if the URL lookup or the call throws. callWebService also returns null on a
		// SOAP fault, so null covers both cases.
		SoapObject result = null;
		try {
			result = callWebService(namespace+"GET_StudentOnlineExaminations", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the questions of one examination for a given user and enrollment, using the
	 * operation with the _New suffix.
	 */
	public static SoapObject GetStudentOnlineExaminationsQuestions(Context context,
			int userId, int StudentEnrollmentId , int OnlineExaminationID) {

		SoapObject request = new SoapObject(namespace,
                "GET_StudentOnlineExaminations_Questions_New");

		PropertyInfo pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("UserID");
		pi.setValue(userId);
		pi.setType(Integer.class);
		request.addProperty(pi);

		PropertyInfo pia = new PropertyInfo();
		pia.namespace = namespace;
		pia.setName("StudentEnrollmentID");
		pia.setValue(StudentEnrollmentId);
		pia.setType(Integer.class);
		request.addProperty(pia);

		PropertyInfo pa = new PropertyInfo();
		pa.namespace = namespace;
		pa.setName("OnlineExaminationID");
		pa.setValue(OnlineExaminationID);
		pa.setType(Integer.class);
		request.addProperty(pa);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("apikey");
		pb.setValue(accesToken);
		pb.setType(String.class);
		request.addProperty(pb);

		SoapObject result = null;
		try {
			result = callWebService(namespace+"GET_StudentOnlineExaminations_Questions_New", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Submits answers as one JSON string, sent unchanged as a String property. The isFinished flag
	 * goes as an integer property, not a boolean.
	 */
	public static SoapObject SaveOnlineExaminationAnswers(Context context,
                                                          int UserID,
                                                          String Answersjson,
                                                          int  OnlineExaminationID,
                                                          int StudentEnrollmentID,
                                                          int isFinished) {

		SoapObject request = new SoapObject(namespace,
                "Save_OnlineExaminationAnswers_New");

		PropertyInfo pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("UserID");
		pi.setValue(UserID);
		pi.setType(Integer.class);
		request.addProperty(pi);

		PropertyInfo pia = new PropertyInfo();
		pia.namespace = namespace;
		pia.setName("answersjson");
		pia.setValue(Answersjson);
		pia.setType(String.class);
		request.addProperty(pia);

		PropertyInfo pa = new PropertyInfo();
		pa.namespace = namespace;
		pa.setName("OnlineExaminationID");
		pa.setValue(OnlineExaminationID);
		pa.setType(Integer.class);
		request.addProperty(pa);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("StudentEnrollmentID");
		pb.setValue(StudentEnrollmentID);
		pb.setType(Integer.class);
		request.addProperty(pb);

		PropertyInfo pc = new PropertyInfo();
		pc.namespace = namespace;
		pc.setName("IsFinished");
		pc.setValue(isFinished);
		pc.setType(Integer.class);
		request.addProperty(pc);

		PropertyInfo pb6 = new PropertyInfo();
		pb6.namespace = namespace;
		pb6.setName("apikey");
		pb6.setValue(accesToken);
		pb6.setType(String.class);
		request.addProperty(pb6);

		SoapObject result = null;
		try {
			result = callWebService(namespace+"Save_OnlineExaminationAnswers_New", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the answers already stored for one enrollment and examination.
	 */
	public static SoapObject GetStudentOnlineExaminationsAnswers(Context context,
			int StudentEnrollmentId , int OnlineExaminationID) {

		SoapObject request = new SoapObject(namespace,
                "GET_StudentOnlineExaminations_Answers");

		PropertyInfo pia = new PropertyInfo();
		pia.namespace = namespace;
		pia.setName("StudentEnrollmentID");
		pia.setValue(StudentEnrollmentId);
		pia.setType(Integer.class);
		request.addProperty(pia);

		PropertyInfo pa = new PropertyInfo();
		pa.namespace = namespace;
		pa.setName("OnlineExaminationID");
		pa.setValue(OnlineExaminationID);
		pa.setType(Integer.class);
		request.addProperty(pa);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("apikey");
		pb.setValue(accesToken);
		pb.setType(String.class);
		request.addProperty(pb);

		SoapObject result = null;
		try {
			result = callWebService(namespace+"GET_StudentOnlineExaminations_Answers", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the syllabus of one examination, which needs only the examination id and the key.
	 */
	public static SoapObject GetOnlineExaminationSyllabus(Context context,
			int OnlineExaminationID) {

		SoapObject request = new SoapObject(namespace,
                "GET_OnlineExaminationSyllabus");

		PropertyInfo pia = new PropertyInfo();
		pia.namespace = namespace;
		pia.setName("OnlineExaminationID");
		pia.setValue(OnlineExaminationID);
		pia.setType(Integer.class);
		request.addProperty(pia);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("apikey");
		pb.setValue(accesToken);
		pb.setType(String.class);
		request.addProperty(pb);

		SoapObject result = null;
		try {
			result = callWebService(namespace+"GET_OnlineExaminationSyllabus", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches learning details for one enrollment and academic year, using the same argument
	 * layout as GetStudentOnlineExaminations.
	 */
	public static SoapObject GetStudentDetailsLearning(Context context,
			int StudentEnrollmentId , int AcademicYearId) {

		SoapObject request = new SoapObject(namespace,
                "GetStudentDetails_Learning");

		PropertyInfo pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentId);
		pi.setType(Integer.class);
		request.addProperty(pi);

		PropertyInfo pa = new PropertyInfo();
		pa.namespace = namespace;
		pa.setName("AcademicYearID");
		pa.setValue(AcademicYearId);
		pa.setType(Integer.class);
		request.addProperty(pa);

		PropertyInfo pb = new PropertyInfo();
		pb.namespace = namespace;
		pb.setName("apikey");
		pb.setValue(accesToken);
		pb.setType(String.class);
		request.addProperty(pb);

		SoapObject result = null;
		try {
			result = callWebService(namespace+"GetStudentDetails_Learning", request,
					AppConstants.getParentAppServiceUrl(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the response body, or null on fault, cast failure or any exception.
	 */
	private static SoapObject callWebService(String soapAction, SoapObject request, String appServiceUrl) {

		SoapObject response = null;
		try {

			// SOAP 1.1 envelope. Setting dotNet to true makes ksoap2 write the body in the form
			// ASP.NET services expect, with child elements qualified by the namespace.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			// bodyOut points at the same request that setOutputSoapObject was given.
			envelope.bodyOut = request;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";

			// The second argument is the timeout in milliseconds: 120000 is two minutes.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(appServiceUrl, 120000);
			// With debug on, the transport keeps the raw request and response XML so they can be
			// inspected.
			androidHttpTransport.debug = true;

			// Blocks until a response arrives or a timeout or I/O error throws, so it must not run
			// on Android's main thread.
			androidHttpTransport.call(soapAction, envelope);
			// A SOAP fault leaves response null, so callers see the same null as they do for a
			// network error.
			if (envelope.bodyIn instanceof SoapFault) {
				String faultString = ((SoapFault) envelope.bodyIn).faultstring;
			} else {
				// Any other body is cast to SoapObject. If the cast fails, the ClassCastException
				// is caught below and null is returned.
				response = (SoapObject) envelope.bodyIn;
				// response is a SoapObject model class instance
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
