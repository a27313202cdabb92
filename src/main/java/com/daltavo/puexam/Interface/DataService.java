/*
 * Declares the Retrofit HTTP endpoints the app calls. Fifteen POST methods send a WebAPIRequest as
 * the JSON body to paths under DaltavoSSCDOCS, and one GET builds its request from eight path
 * values under DaltavoRestService. Each method returns a Call that has not run yet, and the
 * configured converter turns its reply into the named model class. One such class is
 * CandidateTestData, whose companyDetails field nests AppAccessRule. The paths have no leading
 * slash, so Retrofit resolves them against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.daltavo.puexam.Interface;

import com.daltavo.puexam.Modal.AssessorDetails;
import com.daltavo.puexam.Modal.CandidateListRes;
import com.daltavo.puexam.Modal.CandidateLoginRes;
import com.daltavo.puexam.Modal.CandidateTestData;
import com.daltavo.puexam.Modal.EmailResponse;
import com.daltavo.puexam.Modal.FrequencyRes;
import com.daltavo.puexam.Modal.ImageRes;
import com.daltavo.puexam.Modal.QuestionResponse;
import com.daltavo.puexam.Modal.SectionWiseResult;
import com.daltavo.puexam.Modal.TeKeyTest;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.UserStatus;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.Modal.DaltavoIDRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * No method here sends a request: the caller must execute or enqueue the returned Call. A Retrofit
 * Call runs only once, so a retry needs clone().
 */
public interface DataService {
    /**
     * The reply is parsed into CandidateTestData, which carries the token, the tests and the
     * nested AppAccessRule settings.
     */
    @POST("DaltavoSSCDOCS/SSCLogin")
    @Headers({
            "Content-Type: application/json",
    })
    Call<CandidateTestData> getTestData(@Body WebAPIRequest jsonParams);


    @GET("DaltavoRestService/UserAproverAssign/{adharnun},{testNo},{daltavoID},{language},{region},{keySno},{industry},{companyCode}")
    @Headers({
            "Cache-Control: no-cache",
    })
    Call<UserStatus> GetUserAproverAssign(
            @Path("adharnun") String adharnun,
            @Path("testNo") String testNo,
            @Path("daltavoID") String daltavoID,
            @Path("language") String language,
            @Path("region") String region,
            @Path("keySno") String keySno,
            @Path("industry") String industry,
            @Path("companyCode") String companyCode
    );

    @POST("DaltavoSSCDOCS/BatchUserData")
    @Headers({
            "Content-Type: application/json",
    })
    Call<CandidateListRes> GetData(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/GetQuestions")
    @Headers({
            "Content-Type: application/json",
    })
    Call<QuestionResponse> GetQuestions(@Body WebAPIRequest jsonParams);


    /**
     * SaveImage and SetAccess share the ImageRes reply type, so both replies are read through the
     * same fields.
     */
    @POST("DaltavoSSCDOCS/SaveImages")
    @Headers({
            "Content-Type: application/json",
    })
    Call<ImageRes> SaveImage(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/SetAccess")
    @Headers({
            "Content-Type: application/json",
    })
    Call<ImageRes> SetAccess(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/GetResult")
    @Headers({
            "Content-Type: application/json",
    })
    Call<TeKeyTest> GetResultData(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/GetSectionWiseResult")
    @Headers({
            "Content-Type: application/json",
    })
    Call<SectionWiseResult> GetSectionWiseResultData(@Body WebAPIRequest jsonParams);

    /**
     * AnnexureIns and TestInstructions both reply with TestInsResponse.
     */
    @POST("DaltavoSSCDOCS/AnnexureIns")
    @Headers({
            "Content-Type: application/json",
    })
    Call<TestInsResponse> GetAnnexureMTestIns(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/TestInstructions")
    @Headers({
            "Content-Type: application/json",
    })
    Call<TestInsResponse> GetTestIns(@Body WebAPIRequest jsonParams);

    /**
     * This uses the same UserStatus reply type as the GET on UserAproverAssign.
     */
    @POST("DaltavoSSCDOCS/CheckUserStatus")
    @Headers({
            "Content-Type: application/json",
    })
    Call<UserStatus> GetUserStatus(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/CandidateLogin")
    @Headers({
            "Content-Type: application/json",
    })
    Call<CandidateLoginRes> getCandidateData(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/GetDaltavoID")
    @Headers({
            "Content-Type: application/json",
    })
    Call<DaltavoIDRes> GetDaltavoID(@Body WebAPIRequest jsonParams);


    @POST("DaltavoSSCDOCS/CheckFrequency")
    @Headers({
            "Content-Type: application/json",
    })
    Call<FrequencyRes> getFrequency(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/EmailSend")
    @Headers({
            "Content-Type: application/json",
    })
    Call<EmailResponse> sendEmail(@Body WebAPIRequest jsonParams);

    @POST("DaltavoSSCDOCS/AssessorDetails")
    @Headers({
            "Content-Type: application/json",
    })
    Call<AssessorDetails> GetAssessorDetails(@Body WebAPIRequest jsonParams);
}
